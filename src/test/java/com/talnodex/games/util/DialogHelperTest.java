/*
 * Drives each DialogHelper dialog on a real AppActivity under Robolectric, clicks its views and
 * checks what the listeners received. Every callback lands in the shared reported list in order,
 * whether it comes from the one-value method, the email-and-phone method or a method reference, so
 * each test ends by comparing that list. Each click is followed by idling the main looper, so work
 * it posted, such as a dismiss, runs before the asserts. shown() returns the newest dialog, so
 * each test grabs its dialog right after showing it.
 */
package com.talnodex.games.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selmedex.games.dbzquiz.R;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    /**
     * A loopback address; the tests check only that this URL is passed through to the image view.
     */
    private static final String IMAGE = "http://127.0.0.1:1/promo.png";
    /**
     * Tapping a promo must start an ACTION_VIEW intent carrying exactly this string as its data.
     */
    private static final String LINK = "market://details?id=com.example.othergame";

    private final PromoItem item = new PromoItem("Try our new game", "Play", LINK, IMAGE);
    /**
     * setup() runs onCreate, so AppActivity's own start-up also runs once for each test.
     */
    private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    private final List<Object> reported = new ArrayList<Object>();

    private final ActionCompletionListener<String> actions = new ActionCompletionListener<String>() {
        public void requestComplete(String result) {
            reported.add(result);
        }

        public void requestComplete(String email, String phone) {
            reported.add(email + "," + phone);
        }
    };

    /**
     * Robolectric tracks the last dialog shown, whichever DialogHelper method created it.
     */
    private static Dialog shown() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * performClick runs the click listener at once; idling afterwards lets anything it posted
     * finish.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int visibility(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    @Test
    public void okCancelDialogReportsOneOrZero() {
        DialogHelper.showOkCancelDialog(activity, "Reset?", "Yes", "No", false, reported::add);
        AlertDialog plain = ShadowAlertDialog.getLatestAlertDialog();
        // No title is passed in, yet the dialog shows Quiz Game, so DialogHelper supplies the
        // title itself.
        assertEquals("Quiz Game", shadowOf(plain).getTitle().toString());
        // false for the cancelable argument makes the dialog non-cancelable.
        assertFalse(shadowOf(plain).isCancelable());
        plain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The second dialog is cancelable, and its negative button is clicked.
        DialogHelper.showOkCancelDialog(activity, "Reset?", "Yes", "No", true, reported::add);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The positive button reported 1 and the negative one 0, in click order.
        assertEquals(List.of(1, 0), reported);
        // The first dialog closed after its own button click.
        assertFalse(plain.isShowing());
    }

    @Test
    public void messageDialogHasOneOkButtonThatReportsTrue() {
        // The last argument, 18, is passed but its effect is not checked here.
        DialogHelper.showMDialog(activity, "Well done", reported::add, 18);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // The dialog has only the neutral OK button; clicking it reports true.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(true), reported);
        assertFalse(dialog.isShowing());
    }

    /**
     * Takes the next started intent; if nothing was started, opened is null and the test fails.
     */
    private void assertOpened(String link) {
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
    }

    @Test
    public void subscribeDialogChecksPhoneAndEmailThenReportsThem() {
        // A null promo item shows the subscribe form without a promo.
        DialogHelper.showSubscribeDialog(activity, null, actions);
        Dialog dialog = shown();
        EditText phone = dialog.findViewById(R.id.mUserphone);
        TextView email = dialog.findViewById(R.id.mUseremail);

        // A valid email with the ten-digit 0123456789 is rejected for the phone, while the
        // eleven-digit 01234567890 passes further down.
        phone.setText("0123456789");
        email.setText("player@example.com");
        click(dialog, R.id.submitnow_btn);
        assertEquals(activity.getString(R.string.notvalidphone_bntext), ShadowToast.getTextOfLatestToast());

        // With both fields empty, the email message is the one shown.
        phone.setText("");
        email.setText("");
        click(dialog, R.id.submitnow_btn);
        assertEquals(activity.getString(R.string.notvalidemail_bntext), ShadowToast.getTextOfLatestToast());

        // Phone still empty and an email with no @: a third toast appears.
        email.setText("player.example.com");
        click(dialog, R.id.submitnow_btn);
        // Three failed attempts gave three toasts and nothing reached the listener.
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(reported.isEmpty());

        // A valid phone and email go through the email-and-phone method in that order, and the
        // dialog closes.
        phone.setText("01234567890");
        email.setText("player@example.com");
        click(dialog, R.id.submitnow_btn);
        assertEquals(List.of("player@example.com,01234567890"), reported);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void subscribeDialogCancelReportsNullAndPromoOpensItsLink() {
        // With a promo item the promo image is visible; tapping it opens LINK and reports an empty
        // string through the one-value method.
        DialogHelper.showSubscribeDialog(activity, item, actions);
        Dialog promo = shown();
        assertEquals(View.VISIBLE, visibility(promo, R.id.crosspromo_image));
        click(promo, R.id.crosspromo_image);
        assertOpened(LINK);

        DialogHelper.showSubscribeDialog(activity, null, actions);
        // Cancel on the plain form reports null, which is the second entry below.
        click(shown(), R.id.cancel);

        assertEquals(Arrays.asList("", null), reported);
    }

    @Test
    public void crossPromoModesFirstSetWinsAndButtonsReport() {
        // Flags true, true, false: the first flag takes precedence over the second and gives a
        // bare promo with no title and no exit row.
        DialogHelper.showCrossPromoDialog(activity, true, true, false, item, actions);
        Dialog only = shown();
        assertEquals(View.GONE, visibility(only, R.id.title_text));
        assertEquals(View.GONE, visibility(only, R.id.exitholder));

        // Flags false, true, true: the third flag gives the low-coin notice; yes and no are
        // hidden, and a single OK sits in the ratebtn slot.
        DialogHelper.showCrossPromoDialog(activity, false, true, true, item, actions);
        Dialog lowCoin = shown();
        assertEquals(activity.getString(R.string.lowcoin_warn_text), ((TextView) lowCoin.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.GONE, visibility(lowCoin, R.id.nobtn));
        assertEquals(View.GONE, visibility(lowCoin, R.id.yesbtn));
        assertEquals("OK", ((TextView) lowCoin.findViewById(R.id.ratebtn)).getText().toString());
        // The lone OK button reports rate.
        click(lowCoin, R.id.ratebtn);

        // Flags false, true, false: the exit prompt, with its title and both yes and no; no
        // reports no and dismisses.
        DialogHelper.showCrossPromoDialog(activity, false, true, false, item, actions);
        Dialog exit = shown();
        assertEquals(View.VISIBLE, visibility(exit, R.id.title_text));
        assertEquals(View.VISIBLE, visibility(exit, R.id.nobtn));
        click(exit, R.id.nobtn);

        // Only button clicks reported anything; showing a dialog reports nothing.
        assertEquals(List.of("rate", "no"), reported);
        assertFalse(exit.isShowing());
    }

    @Test
    public void crossPromoTapOpensLinkAndNoItemFallsBackToAppImage() {
        DialogHelper.showCrossPromoDialog(activity, false, true, false, item, actions);
        Dialog promo = shown();
        assertEquals(View.VISIBLE, visibility(promo, R.id.promo_action_button));
        // The promo action button opens LINK and reports an empty string.
        click(promo, R.id.promo_action_button);
        assertOpened(LINK);
        assertEquals(List.of(""), reported);

        // With no item the app's own image is shown and both promo views are hidden.
        DialogHelper.showCrossPromoDialog(activity, false, true, false, null, actions);
        Dialog fallback = shown();
        assertEquals(View.VISIBLE, visibility(fallback, R.id.app_image));
        assertEquals(View.GONE, visibility(fallback, R.id.crosspromo_image));
        assertEquals(View.GONE, visibility(fallback, R.id.promo_action_button));
    }

    @Test
    public void promoDialogShowsGivenImageAndOpensGivenLink() {
        // Image URL and link are passed in directly instead of through a PromoItem; false leaves
        // out the exit row.
        DialogHelper.showPromoDialog(activity, false, IMAGE, LINK, actions);
        Dialog promo = shown();
        assertEquals(IMAGE, ((NetworkImageView) promo.findViewById(R.id.crosspromo_image)).getImageURL());
        assertEquals(View.GONE, visibility(promo, R.id.exitholder));
        click(promo, R.id.crosspromo_image);
        assertOpened(LINK);

        // true adds the exit row, and its yes button reports yes.
        DialogHelper.showPromoDialog(activity, true, IMAGE, LINK, actions);
        Dialog exit = shown();
        assertEquals(View.VISIBLE, visibility(exit, R.id.exitholder));
        click(exit, R.id.yesbtn);

        // The image tap gave an empty string and the yes button gave yes.
        assertEquals(List.of("", "yes"), reported);
    }
}
