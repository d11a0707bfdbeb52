/*
 * Checks DDAsyncTask's lifecycle. onPreExecute runs first, then doInBackground with the given
 * params, then onPostExecute with its result. A running task is interrupted when its Fragment is
 * removed or its Activity is destroyed, and then never reaches onPostExecute. steps is written
 * from the test thread, background threads and main-looper callbacks, hence the copy-on-write
 * list. submitBlocking and awaitEnd work as a pair: the first parks a task inside inBackground on
 * a latch, and the second releases it, waits for it to end and drains the main looper so any late
 * callback would be recorded.
 */
package com.alsavo.base.executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DDAsyncTaskTest {

    private final List<String> steps = new CopyOnWriteArrayList<>();

    @Test
    public void taskRunsItsStepsInOrderAndIsCancelledWhenItsFragmentOrActivityGoes() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();

        final CountDownLatch finished = new CountDownLatch(1);
        // params("a", 1) arrive as params[0] and params[1], so the recorded step reads "background
        // a1".
        DDAsyncTask.with(controller.get()).params("a", 1).submit(new TaskAdapter<String>() {
            @Override
            public void onPreExecute() {
                steps.add("pre");
            }

            @Override
            public String doInBackground(Object[] params) {
                steps.add("background " + params[0] + params[1]);
                // The latch opens inside doInBackground, before onPostExecute has run, which is
                // why the loop below keeps idling.
                finished.countDown();
                return "result";
            }

            @Override
            public void onPostExecute(String result) {
                steps.add("post " + result);
            }
        });
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        // Up to 100 rounds of about 10 ms each, roughly one second, idling the main looper until
        // the third step appears.
        for (int i = 0; i < 100 && steps.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("pre", "background a1", "post result"), steps);

        // 任务执行中所在的Fragment移除（Activity还在）：任务随Fragment取消
        Fragment fragment = new Fragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        // When this returns, the task is already blocked inside inBackground.
        CountDownLatch[] running = submitBlocking(DDAsyncTask.with(fragment));
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        awaitEnd(running);
        // The new "interrupted" comes from the InterruptedException in the latch wait, and the
        // absence of "late" shows that onPostExecute was skipped.
        assertEquals(Arrays.asList("pre", "background a1", "post result", "interrupted"), steps);

        // 任务执行中Activity销毁：结果不再回调
        running = submitBlocking(DDAsyncTask.with(controller.get()));
        controller.pause().stop().destroy();
        awaitEnd(running);
        assertEquals(Arrays.asList("pre", "background a1", "post result", "interrupted", "interrupted"), steps);
    }

    /** 提交一个等待放行的任务，等它开始运行；返回 {放行, 结束} */
    private CountDownLatch[] submitBlocking(TaskManager manager) throws InterruptedException {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch ended = new CountDownLatch(1);
        manager.submit(new EasyTask() {
            @Override
            protected void inBackground() {
                started.countDown();
                try {
                    // The 5 s limit lets a task that was never interrupted still finish. A timeout
                    // or a normal release adds no step here, so only cancellation shows up as
                    // "interrupted".
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    steps.add("interrupted");
                }
                ended.countDown();
            }

            @Override
            public void onPostExecute(Void result) {
                steps.add("late");
            }
        });
        assertTrue(started.await(5, TimeUnit.SECONDS));
        return new CountDownLatch[]{release, ended};
    }

    private static void awaitEnd(CountDownLatch[] running) throws InterruptedException {
        // Releasing before waiting lets a task that was not interrupted end too. The 50 ms sleep
        // and the idle give any onPostExecute it posted the chance to record "late".
        running[0].countDown();
        assertTrue(running[1].await(5, TimeUnit.SECONDS));
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
