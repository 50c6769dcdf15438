/*
 * Robolectric tests of the ad calls that Unity makes on MainActivity for vendor 1: InitADsdk,
 * ShowAD and CloseAD. Results are read back from the JSON texts recorded under "SudokuADResult"
 * and filtered by vendor and adtype, so each assertion checks the ordered msg strings of one ad
 * type. The main looper is advanced by hand with idleFor, so loads, shows and delayed retries run
 * in simulated time. Before each test, launch resets the ADManager singleton and builds a fresh
 * MainActivity.
 */
package com.dalsanex.sudoku.p01.ADapi;

import android.os.Looper;
import android.view.ViewGroup;

import com.dalsanex.sudoku.p01.MainActivity;
import com.dalsanex.sudoku.p01.UnityMessages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        Field instance = ADManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void unityShowsAndClosesEveryAd() throws Exception {
        // All four unit ids are non-empty, and the test expects each initial load to report its
        // success message; idleFor(0) runs the queued callbacks without moving the clock.
        activity.InitADsdk(1, "app", "native", "banner", "reward", "full");
        idleFor(0);
        assertEquals(List.of("loadingNaSucc"), results(1));
        assertEquals(List.of("loadsuccess"), results(3));
        assertEquals(List.of("loadfullsuc"), results(4));
        assertEquals(List.of("loadCsuccess"), results(8));
        // The test relies on the banner container being the content view's second child and the
        // native container its third.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup banner = (ViewGroup) content.getChildAt(1);
        ViewGroup nativeAds = (ViewGroup) content.getChildAt(2);

        activity.ShowAD(1, 1);
        idleFor(0);
        assertEquals(List.of("loadingNaSucc", "nativeAd1", "OnAdShow", "render"), results(1));
        assertEquals(1, nativeAds.getChildCount());
        activity.CloseAD(1, 1);
        idleFor(0);
        assertEquals(0, nativeAds.getChildCount());

        activity.ShowAD(1, 2);
        idleFor(0);
        assertEquals(List.of("OnAdShow"), results(2));
        assertEquals(1, banner.getChildCount());
        activity.CloseAD(1, 2);
        idleFor(0);
        assertEquals(0, banner.getChildCount());

        activity.ShowAD(1, 6);
        idleFor(0);
        assertEquals(List.of("nativeAd1"), results(6));
        // CloseAD(-1, 0) is expected to empty the native container even though the last ad there
        // was shown as type 6.
        activity.CloseAD(-1, 0);
        idleFor(0);
        assertEquals(0, nativeAds.getChildCount());

        // Both shows are queued before one simulated second passes; each ends with a fresh load,
        // so both lists close with a second success message.
        activity.ShowAD(1, 3);
        activity.ShowAD(1, 4);
        idleFor(1);
        assertEquals(List.of("loadsuccess", "OnAdShow", "complete_1", "loadsuccess"), results(3));
        assertEquals(List.of("loadfullsuc", "OnAdShow", "onfulladclo", "loadfullsuc"), results(4));

        activity.ShowAD(1, 8);
        idleFor(0);
        // Type 8 shows as a dialog, and dismissing it is what produces "complete" followed by a
        // reload.
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(0);
        assertEquals(List.of("loadCsuccess", "complete", "loadCsuccess"), results(8));
    }

    @Test
    public void anAdShownAgainWithoutCloseIsPlacedOnceAndCanBeDisliked() throws Exception {
        activity.InitADsdk(1, "app", "native", "banner", "reward", "full");
        idleFor(0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup banner = (ViewGroup) content.getChildAt(1);
        ViewGroup nativeAds = (ViewGroup) content.getChildAt(2);

        activity.ShowAD(1, 1);
        idleFor(0);
        activity.ShowAD(1, 5);
        idleFor(0);
        assertEquals(List.of("nativeAd1"), results(5));
        assertEquals(1, nativeAds.getChildCount());
        // A long click on the placed native view must report "dislike" as the newest type 1
        // message.
        nativeAds.getChildAt(0).performLongClick();
        List<String> nativeResults = results(1);
        assertEquals("dislike", nativeResults.get(nativeResults.size() - 1));

        activity.ShowAD(1, 2);
        idleFor(0);
        // A second banner show without CloseAD must still leave a single child, not stack a
        // duplicate.
        activity.ShowAD(1, 2);
        idleFor(0);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void failedLoadsRetryUpToTheLimitThenAgainAfterThePause() throws Exception {
        // Empty ids make every load fail. The counts go 5, still 5 after nine more seconds, then
        // 10 after the tenth, so retries stop at five and resume only once ten simulated seconds
        // have passed.
        activity.InitADsdk(1, "app", "", "", "", "");
        activity.ShowAD(1, 3);
        idleFor(0);
        assertFailures(5);
        idleFor(9);
        assertFailures(5);
        idleFor(1);
        assertFailures(10);
    }

    @Test
    public void aRewardOrFullScreenShowWithinFiveSecondsOfTheLastIsIgnored() throws Exception {
        activity.InitADsdk(1, "app", "native", "banner", "reward", "full");
        idleFor(0);
        showRewardAndFullScreenTwiceASecondApart();
        assertEquals(1, Collections.frequency(results(3), "complete_1"));
        assertEquals(1, Collections.frequency(results(4), "onfulladclo"));
        // idleFor moves only the looper's clock, so a real 5001 ms sleep is what lets the next
        // pair through; within one helper call the second show, one simulated second later, is
        // ignored.
        Thread.sleep(5001);
        showRewardAndFullScreenTwiceASecondApart();
        assertEquals(2, Collections.frequency(results(3), "complete_1"));
        assertEquals(2, Collections.frequency(results(4), "onfulladclo"));
    }

    private void showRewardAndFullScreenTwiceASecondApart() {
        for (int show = 0; show < 2; show++) {
            activity.ShowAD(1, 3);
            activity.ShowAD(1, 4);
            idleFor(1);
        }
    }

    /**
     * Native and banner report "loadfailed", while reward and full screen report "loadfail"; all
     * four must fail the same number of times.
     */
    private void assertFailures(int times) throws Exception {
        assertEquals(times, Collections.frequency(results(1), "loadfailed"));
        assertEquals(times, Collections.frequency(results(2), "loadfailed"));
        assertEquals(times, Collections.frequency(results(3), "loadfail"));
        assertEquals(times, Collections.frequency(results(4), "loadfail"));
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Each recorded text is parsed as JSON, and only vendor 1 results of the requested adtype are
     * kept, in the order they were sent.
     */
    private static List<String> results(int adtype) throws Exception {
        List<String> msgs = new ArrayList<>();
        for (String text : UnityMessages.sent("SudokuADResult")) {
            JSONObject result = new JSONObject(text);
            if (result.getInt("vendor") == 1 && result.getInt("adtype") == adtype) {
                msgs.add(result.getString("msg"));
            }
        }
        return msgs;
    }
}
