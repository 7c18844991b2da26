package com.lorreVik;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test-only ActivityManager shadow. Robolectric keeps running processes but has no per-process
 * memory (getProcessMemoryInfo) and remembers only the last killBackgroundProcesses call: this
 * gives each process the PSS it is fed and records every package that was killed.
 */
@Implements(ActivityManager.class)
public class RunningAppsShadow extends ShadowActivityManager {

    private static final Map<Integer, Integer> PSS_BY_PID = new HashMap<>();
    static final List<String> KILLED = Collections.synchronizedList(new ArrayList<String>());

    /** Makes one running process per package, with the given PSS in KiB, and clears the kill record. */
    static void run(String[] packages, int[] pssKib) {
        PSS_BY_PID.clear();
        KILLED.clear();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (int i = 0; i < packages.length; i++) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                    packages[i], 2000 + i, new String[]{packages[i]});
            processes.add(process);
            PSS_BY_PID.put(process.pid, pssKib[i]);
        }
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            Integer pss = PSS_BY_PID.get(pids[i]);
            infos[i].otherPss = pss == null ? 0 : pss;
        }
        return infos;
    }

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        KILLED.add(packageName);
        super.killBackgroundProcesses(packageName);
    }
}
