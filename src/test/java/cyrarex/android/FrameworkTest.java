/*
 * Robolectric tests that drive the framework's real activity, result-routing, task and center
 * classes through small probes. App installs a center manager that adds ProbeCenter and a
 * predefined process for every activity. Probe writes each lifecycle event, layout state and
 * result handler call into its log. ProbeTask and Viewer record which thread saw a task's result
 * or error. Each test builds through Robolectric and compares the recorded log or fields with the
 * expected values.
 */
package cyrarex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cyrarex.android.activities.baseclasses.NormalActivityBase;
import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCommonEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IActivityPredefinedProcessRegister;
import cyrarex.android.activities.extenders.IActivityRenderingExtension;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;
import cyrarex.android.activities.extenders.IRenderTypeInfo;
import cyrarex.android.app.ApplicationCenterBase;
import cyrarex.android.app.ApplicationCenterManager;
import cyrarex.android.app.extend.ExtendedApplicationCenterManager;
import cyrarex.android.app.extend.ExtendedApplicationWithCenters;
import cyrarex.android.app.extend.PreferenceCenter;
import cyrarex.android.tasks.IProgressViewer;
import cyrarex.android.tasks.ProgressResultType;
import cyrarex.android.tasks.TaskBase;
import cyrarex.android.tasks.TaskExceptionInfo;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.StateEventArgs;

/** The framework's rules that the app's screens rest on, through its real classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameworkTest.App.class)
public class FrameworkTest {

    public static class App extends ExtendedApplicationWithCenters {
        @Override
        protected ExtendedApplicationCenterManager createCenterManager() {
            return new ExtendedApplicationCenterManager(this) {
                @Override
                protected void registerCenters() {
                    // The framework's own centers are registered first; the last test looks up the
                    // preference and system service centers beside ProbeCenter.
                    super.registerCenters();
                    // Registered under its class, so retrieveCenter(ProbeCenter.class) in the last
                    // test returns this very instance.
                    registerCenter(ProbeCenter.class, new ProbeCenter(this));
                }

                @Override
                public void initializeCenters() {
                    super.initializeCenters();
                    // The expected log puts "predefined" right after Probe's own "preCreate"
                    // entry, so this listener runs after those the Probe constructor added.
                    getGlobalOperationCenter().addActivityPredefinedProcessRegister(new IActivityPredefinedProcessRegister() {
                        @Override
                        public void registerPredefinedProcess(final IActivityExtender activity) {
                            // The cast holds only because Probe is the one activity these tests
                            // start.
                            activity.forPreCreate().add(activity, new ActivityBundleEventListenerBase() {
                                @Override
                                public void onEvent(IActivityExtender sender, StateEventArgs<Bundle> args) {
                                    ((Probe) activity).log.add("predefined");
                                }
                            });
                        }
                    });
                }
            };
        }
    }

    public static class ProbeCenter extends ApplicationCenterBase {
        /**
         * Set only by initialize(); the last test asserts it, which shows initializeCenters
         * reached the registered centers.
         */
        boolean initialized;

        public ProbeCenter(ApplicationCenterManager manager) {
            super(manager);
        }

        @Override
        public void initialize() {
            initialized = true;
        }
    }

    public static class Probe extends NormalActivityBase<IPatternLayoutInfo> {
        /**
         * Entries in firing order; the first two tests compare it whole.
         */
        final List<String> log = new ArrayList<>();

        /**
         * Registered in the constructor, before Robolectric calls onCreate, so these listeners see
         * the very first events.
         */
        public Probe() {
            forPreCreate().add(this, bundle("preCreate"));
            forPreApplyLayout().add(this, bundle("preApplyLayout"));
            forPostApplyLayout().add(this, bundle("postApplyLayout"));
            forResume().add(this, common("resume"));
            forPause().add(this, common("pause"));
            forDestroy().add(this, common("destroy"));
        }

        private ActivityBundleEventListenerBase bundle(final String name) {
            return new ActivityBundleEventListenerBase() {
                @Override
                public void onEvent(IActivityExtender sender, StateEventArgs<Bundle> args) {
                    // The two layout events also record whether android.R.id.text1 exists:
                    // simple_list_item_1 holds that view, so "preApplyLayout:false" then
                    // "postApplyLayout:true" shows the layout was applied between them.
                    log.add(name + (name.endsWith("Layout") ? ":" + (findViewById(android.R.id.text1) != null) : ""));
                }
            };
        }

        private ActivityCommonEventListenerBase common(final String name) {
            return new ActivityCommonEventListenerBase() {
                @Override
                public void onEvent(IActivityExtender sender, EventArgs args) {
                    log.add(name);
                }
            };
        }

        /**
         * A null code is a wildcard: handle(null, RESULT_CANCELED, ...) matches any request that
         * was cancelled. With callSuper the handler also passes the result to the base
         * onActivityResult.
         */
        void handle(Integer requestCode, Integer resultCode, final String name, final boolean callSuper) {
            registerResultHandler(this, new ActivityResultHandlerListenerBase(requestCode, resultCode) {
                @Override
                protected void handleActivityResult(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
                    log.add(name);
                    if (callSuper) {
                        // The expected log holds one "any/any" per result, so this nested call
                        // does not send the result to the handlers a second time.
                        passUp(requestCode, resultCode, data);
                    }
                }
            });
        }

        /** What ProjectActivity does from inside a result handler. */
        void passUp(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public Integer getLayoutResId() {
            // A layout that holds an android.R.id.text1 view, which the layout listeners test for.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected IActivityRenderingExtension.StatusListenerRegisterBase render(boolean isRefresh, IRenderTypeInfo renderTypeInfo) {
            // The first test expects a single "render:false" right after postApplyLayout: the
            // first render is not a refresh.
            log.add("render:" + isRefresh);
            return null;
        }
    }

    static class ProbeTask extends TaskBase<Void, String> {
        /**
         * When set, doExecute throws this exact instance, so the error path can be checked by
         * identity.
         */
        final Exception failure;
        /**
         * When set, doExecute waits on it, which keeps the task running while the first test
         * destroys the activity.
         */
        final CountDownLatch release;
        /**
         * The result followed by whether this ran on the main looper, e.g. "donetrue".
         */
        String okOnUiThread;

        ProbeTask(Context context, IProgressViewer viewer, Exception failure, CountDownLatch release) {
            super(context, viewer);
            this.failure = failure;
            this.release = release;
        }

        @Override
        protected String doExecute() throws Exception {
            if (release != null) {
                release.await();
            }
            if (failure != null) {
                throw failure;
            }
            return "done";
        }

        @Override
        protected void onExecuteOk(String result) {
            okOnUiThread = result + (Looper.myLooper() == Looper.getMainLooper());
        }
    }

    static class Viewer implements IProgressViewer {
        ProgressResultType result;
        IProgressResultExtraInfo extra;
        boolean onUiThread;

        @Override
        public void startingExecution(Context context) {
        }

        @Override
        public void setProgress(Long currentProgress, Long totalProgress) {
        }

        @Override
        public void executionCompleted(Context context, ProgressResultType progressResult, IProgressResultExtraInfo resultExtraInfo) {
            result = progressResult;
            extra = resultExtraInfo;
            // Checked by the third test: completion must reach the viewer on the main thread.
            onUiThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void setCancelCallback(ICancelCallback cancelCallback) {
        }

        /**
         * Polls at most 500 times with 10 ms sleeps, about 5 s, idling the main looper each pass
         * so the callbacks the task posts there run; on timeout it returns quietly and the
         * assertions then fail on a null result.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 500 && result == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void activityEventsFireInOrderAndDestroyReleasesListenersAndTasks() {
        ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class).create().start().resume();
        Probe activity = controller.get();
        CountDownLatch release = new CountDownLatch(1);
        // The activity is the task's context and no viewer is given; destroying the activity is
        // what should cancel the task.
        ProbeTask task = new ProbeTask(activity, null, null, release);
        task.execute();
        // A wildcard handler registered before destroy; the passUp after destroy must not add
        // "result" to the log.
        activity.handle(null, null, "result", false);
        // The task is still blocked on the latch here, so destroy meets a running task and the
        // test expects it cancelled.
        controller.pause().stop().destroy();
        // Released only after destroy, so doExecute cannot finish before the cancellation.
        release.countDown();
        activity.passUp(1, Activity.RESULT_OK, null);

        assertEquals(Arrays.asList("preCreate", "predefined", "preApplyLayout:false", "postApplyLayout:true", "render:false",
                "resume", "pause", "destroy"), activity.log);
        assertTrue(task.isCancelled());
    }

    @Test
    public void resultHandlersRouteByRequestAndResultCode() {
        // Created only, so no resume entries; the clear drops the creation entries.
        Probe activity = Robolectric.buildActivity(Probe.class).create().get();
        activity.log.clear();
        activity.handle(7, Activity.RESULT_OK, "7/ok", false);
        activity.handle(null, Activity.RESULT_CANCELED, "any/cancel", false);
        activity.handle(null, null, "any/any", true);

        // Robolectric's receiveResult hands the result of this started intent, with request code
        // 7, to onActivityResult.
        activity.startActivityForResult(new Intent("probe"), 7);
        shadowOf(activity).receiveResult(new Intent("probe"), Activity.RESULT_OK, null);
        activity.startActivityForResult(new Intent("probe"), 8);
        shadowOf(activity).receiveResult(new Intent("probe"), Activity.RESULT_CANCELED, null);

        // Handlers run in registration order: request 7 with OK matches "7/ok" and "any/any",
        // request 8 with CANCELED matches "any/cancel" and "any/any".
        assertEquals(Arrays.asList("7/ok", "any/any", "any/cancel", "any/any"), activity.log);
    }

    @Test
    public void taskResultAndErrorReachUiThreadAndViewer() throws Exception {
        // The App from @Config, used as a context that no activity lifecycle cancels.
        App app = (App) ExtendedApplicationWithCenters.getInstance();
        Viewer ok = new Viewer();
        ProbeTask done = new ProbeTask(app, ok, null, null);
        done.execute();
        ok.await();
        assertEquals(ProgressResultType.SUCCESS, ok.result);
        assertTrue(ok.onUiThread);
        // "done" from doExecute plus "true" for the main looper.
        assertEquals("donetrue", done.okOnUiThread);

        Viewer failed = new Viewer();
        IOException boom = new IOException("boom");
        new ProbeTask(app, failed, boom, null).execute();
        failed.await();
        assertEquals(ProgressResultType.FAILED, failed.result);
        assertTrue(failed.onUiThread);
        // The viewer gets the thrown instance itself, wrapped in TaskExceptionInfo.
        assertSame(boom, ((TaskExceptionInfo) failed.extra).getError());
    }

    @Test
    public void centersAreFoundByClassAndPreferencesPersist() {
        ExtendedApplicationCenterManager centers = ExtendedApplicationWithCenters.getInstance().getCenters();
        assertTrue(centers.retrieveCenter(ProbeCenter.class).initialized);
        assertTrue(centers.getSystemServiceCenter().getLayoutInflater() != null);

        // commit() writes at once; a new PreferenceCenter over the same manager reads "abc" back,
        // so the value is not held per center instance.
        centers.getPreferenceCenter().getPreferences().edit().putString("token", "abc").commit();
        assertEquals("abc", new PreferenceCenter(centers).getPreferences().getString("token", null));
    }
}
