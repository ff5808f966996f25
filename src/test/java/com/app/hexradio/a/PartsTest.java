/*
 * Checks two helpers in isolation. LoadingDialog shows at most one dialog at a time and builds a
 * new one after dismissal. TextJustifier.findEdgeSpaces returns the indices of leading and
 * trailing spaces only.
 */
package com.app.hexradio.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void loadingDialogShowsOnceUntilDismissed() {
        Context context = RuntimeEnvironment.getApplication();
        LoadingDialog.showLoading(context);
        // A second call while one is showing adds no dialog, so exactly one is counted.
        LoadingDialog.showLoading(context);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        LoadingDialog.dismissLoading();
        assertFalse(first.isShowing());
        LoadingDialog.showLoading(context);
        // After dismissal, the next show builds a new dialog object rather than reopening the
        // first.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        // LoadingDialog keeps its dialog across static calls, so the test closes it before ending.
        LoadingDialog.dismissLoading();
    }

    @Test
    public void edgeSpacesAreTheLeadingAndTrailingOnes() {
        // In "  a b  ", indices 0 and 1 lead and 5 and 6 trail, while the inner space at 3 is
        // excluded.
        assertEquals(Set.of(0, 1, 5, 6), TextJustifier.findEdgeSpaces("  a b  "));
        assertEquals(Set.of(), TextJustifier.findEdgeSpaces("a b"));
        // In an all-space string the leading and trailing runs overlap, and each index appears
        // once: {0, 1}.
        assertEquals(Set.of(0, 1), TextJustifier.findEdgeSpaces("  "));
    }
}
