/*
 * Keeps one process-wide stack of open activities, so screens can be finished all at once, by
 * class, or back down to a target. Activities are pushed with addActivity and taken off with
 * removeActivity. The static stack is created by the private constructor, so it exists only after
 * the first getInstance call. Only push, remove and finishActivity(Activity) lock the stack; the
 * other walks read it without locking.
 */
package com.obvonor.tmp.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class ActivityStackManager {
    private static ActivityStackManager mInstance;
    /**
     * Static, but assigned in the constructor; it is null until getInstance first runs.
     */
    private static Stack<Activity> mActivityStack;

    public static ActivityStackManager getInstance() {
        if (mInstance == null) mInstance = new ActivityStackManager();
        return mInstance;
    }

    private ActivityStackManager() {
        mActivityStack = new Stack<Activity>();
    }

    public void addActivity(Activity act) {
        synchronized (mActivityStack) {
            mActivityStack.push(act);
        }
    }

    public void removeActivity(Activity act) {
        synchronized (mActivityStack) {
            mActivityStack.remove(act);
        }
    }

    /**
     * Pops from the top down and finishes each activity, so the stack is empty when the loop ends.
     */
    public void finishAllActivity() {
        while (mActivityStack.empty()==false) {
            Activity activity = mActivityStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        // 遍历副本，finishActivity 会从栈中移除
        Iterator<Activity> ita = new ArrayList<Activity>(mActivityStack).iterator();
        while (ita.hasNext()) {
            Activity ta = ita.next();
            // Exact class match only: subclasses of cls stay open, unlike finishToActivity, which
            // uses isAssignableFrom.
            if (ta.getClass().equals(cls)) {
                finishActivity(ta);
            }
        }
    }

    /**
     * Uses the same exact-class test and returns on the first match; an empty stack returns false.
     */
    public boolean checkActivity(Class<?> cls) {
        Iterator<Activity> ita = mActivityStack.iterator();
        while (ita.hasNext()) {
            Activity ta = ita.next();
            if (ta.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Takes the activity off the stack before calling finish(), so the stack no longer holds it
     * even before its destroy callbacks run.
     */
    public void finishActivity(Activity act) {
        if (act != null) {
            synchronized (mActivityStack) {
                mActivityStack.remove(act);
            }
            act.finish();
        }
    }

    /**
     * @param xClass 目标 Activity，不关闭
     * @param needExclude true 时栈顶 Activity 也关闭
     * @return 是否找到目标 Activity
     */
    public boolean finishToActivity(Class<? extends Activity> xClass, boolean needExclude) {
        // Walks from the top (index size-1) downward and collects the activities above the target;
        // they are finished only if a target is found. Example with stack [A,B,C], C on top,
        // target A and needExclude false: C is skipped, B is collected, A matches, and only B
        // finishes. With needExclude true, C finishes too. Finished activities are not taken off
        // the stack here.
        List<Activity> list = new ArrayList<>();
        int index = mActivityStack.size() - 1;
        for (int i = index; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            // isAssignableFrom means a subclass of xClass also counts as the target, and the
            // topmost such match stops the walk.
            if (xClass.isAssignableFrom(activity.getClass())) {
                for (Activity xActivity : list) {
                    xActivity.finish();
                }
                return true;
            } else {
                if (i == index && needExclude) {
                    list.add(activity);
                } else if (i != index) {
                    list.add(activity);
                }
            }
        }
        return false;
    }

    /**
     * Walks the live stack and calls finish() without removing entries, so finished activities
     * stay on the stack until removeActivity runs for them.
     */
    public void finishOthersActivity(Class<?> cls) {
        if (null != mActivityStack) {
            Iterator<Activity> ita = mActivityStack.iterator();
            while (ita.hasNext()) {

                Activity ta = ita.next();

                // The empty branch leaves exact-class matches open; every other activity,
                // subclasses included, is finished.
                if (ta.getClass().equals(cls)) {
                } else {
                    ta.finish();
                }
            }
        }
    }
}
