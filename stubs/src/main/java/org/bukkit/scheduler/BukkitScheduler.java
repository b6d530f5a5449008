// Stand-in for Bukkit's scheduler: tasks run on a tick counter that the host advances.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

import java.util.ArrayList;
import java.util.List;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public void runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        tasks.add(new Task(runnable, currentTick + delay, period));
    }

    public void runTaskLater(Plugin plugin, Runnable runnable, long delay) {
        runTaskTimer(plugin, runnable, delay, 0);
    }

    /** Host: runs count ticks, 20 to the second in real time; each runs every task due in it. */
    public void tick(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            Thread.sleep(50);
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.nextRun > currentTick) continue;
                if (task.period > 0) task.nextRun = currentTick + task.period;
                else tasks.remove(task);
                task.runnable.run();
            }
        }
    }

    private static final class Task {
        final Runnable runnable;
        long nextRun;
        final long period;

        Task(Runnable runnable, long nextRun, long period) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }
}
