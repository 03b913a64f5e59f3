// Stand-in for the Bukkit API: runs tasks off the calling thread; awaitTasks waits for them.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<CompletableFuture<Void>> tasks = new CopyOnWriteArrayList<>();

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        tasks.add(CompletableFuture.runAsync(task));
    }

    /** Waits until every task started so far, and every task that those start, has ended. */
    public void awaitTasks() {
        while (!tasks.isEmpty()) {
            tasks.remove(0).join();
        }
    }
}
