package com.alsavo.base.executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
    public void taskRunsItsStepsInOrderAndIsCancelledWhenItsActivityIsDestroyed() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();

        final CountDownLatch finished = new CountDownLatch(1);
        DDAsyncTask.with(controller.get()).params("a", 1).submit(new TaskAdapter<String>() {
            @Override
            public void onPreExecute() {
                steps.add("pre");
            }

            @Override
            public String doInBackground(Object[] params) {
                steps.add("background " + params[0] + params[1]);
                finished.countDown();
                return "result";
            }

            @Override
            public void onPostExecute(String result) {
                steps.add("post " + result);
            }
        });
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 100 && steps.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("pre", "background a1", "post result"), steps);

        // 任务执行中Activity销毁：结果不再回调
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch ended = new CountDownLatch(1);
        DDAsyncTask.with(controller.get()).submit(new EasyTask() {
            @Override
            protected void inBackground() {
                started.countDown();
                try {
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
        controller.pause().stop().destroy();
        release.countDown();
        assertTrue(ended.await(5, TimeUnit.SECONDS));
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("pre", "background a1", "post result", "interrupted"), steps);
    }
}
