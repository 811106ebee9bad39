/*
 * Opens each listed activity by class name under Robolectric and checks that its content view
 * holds exactly one FrameLayout and that its window is shown. A single loop covers all ten, and
 * each assertion carries the activity's name so a failure points to the one that broke.
 */
package com.prilafen.gtsdoze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FillerActivitiesTest {
    /**
     * Names are relative to com.prilafen.gtsdoze and are joined to it in the loop.
     */
    private static final String[] ACTIVITIES = {
        "writerburial.BesidesASailorActivity", "writerburial.DelightfulHUrgencyActivity",
        "writerburial.GiseORewardActivity", "writerburial.KnowledgeZShamelessActivity",
        "writerburial.SmugglingUTurnActivity", "yetlegal.CongregationPThiefActivity",
        "yetlegal.DenyDAkinActivity", "yetlegal.EligibilityJCommercialActivity",
        "yetlegal.SentimentalRBadgeActivity", "yetlegal.WormDTankerActivity",
    };

    @Test
    @SuppressWarnings("unchecked")
    public void eachFillerActivityOpensWithItsLayout() throws Exception {
        for (String name : ACTIVITIES) {
            // A misspelt name throws ClassNotFoundException and fails the whole test before any
            // later activity runs.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName("com.prilafen.gtsdoze." + name);
            Activity activity = Robolectric.buildActivity(cls).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertEquals(name, 1, content.getChildCount());
            assertTrue(name, content.getChildAt(0) instanceof FrameLayout);
            assertTrue(name, activity.getWindow().getDecorView().isShown());
        }
    }
}
