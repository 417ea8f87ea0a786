/*
 * Builds the app's modal dialogs and turns each button press into a callback value. Two
 * AlertDialog helpers report a simple choice (1 or 0, or true) through RequestCompletionListener.
 * Two custom Dialog helpers inflate layouts and fill an optional promo area from a PromoItem,
 * loading its image through the Volley image loader. They report through ActionCompletionListener
 * with string codes, the entered email and phone, or null. In every click handler the dialog is
 * closed in the same click, and the callback is skipped when the listener is null. Promo clicks
 * open the item's value as a URI in a new task, and showPromoDialog is a thin adapter onto
 * showCrossPromoDialog.
 */
package com.talnodex.games.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.selmedex.games.dbzquiz.R;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {

    /**
     * The positive button reports 1 and the negative reports 0. With showcustomview the message is
     * shown as a large, centered 20sp TextView instead of title, icon and message. Only the plain
     * branch makes the dialog non-cancelable, so a custom-view dialog can be closed by back press
     * without any callback.
     */
    public static void showOkCancelDialog(final Activity mActivity, String messagetext, String positivetext, String negativetext, boolean showcustomview, final RequestCompletionListener<Integer> mRequestCompletionListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                mActivity);

        if (showcustomview) {
            TextView myMsg = new TextView(mActivity);

            myMsg.setText(messagetext);
            myMsg.setLayoutParams(new LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            myMsg.setPadding(10, 10, 10, 10);
            myMsg.setTextAppearance(mActivity, android.R.style.TextAppearance_Large);
            myMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            myMsg.setGravity(Gravity.CENTER_HORIZONTAL);


            alertDialogBuilder.setView(myMsg);
        } else {

            alertDialogBuilder.setTitle(LIIUtils.getAppName(mActivity));
            alertDialogBuilder
                    .setMessage(messagetext)
                    .setCancelable(false)
                    .setIcon(LIIUtils.getAppIconId());
        }

        alertDialogBuilder.setPositiveButton(positivetext,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        if (mRequestCompletionListener != null)
                            mRequestCompletionListener
                                    .requestComplete(1);
                    }
                }).setNegativeButton(negativetext, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // cancel() also closes the dialog; the 0 callback follows it.
                dialog.cancel();
                if (mRequestCompletionListener != null)
                    mRequestCompletionListener
                            .requestComplete(0);
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();


    }

    /**
     * Single-button notice with its text size given in sp. Back press cannot close it, so the only
     * way out is the OK button, which reports true.
     */
    public static void showMDialog(Context mContext, String message, final RequestCompletionListener<Boolean> mRequestCompletionListener, int fontsize) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                mContext);


        TextView myMsg = new TextView(mContext);

        myMsg.setText(message);
        myMsg.setLayoutParams(new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        myMsg.setPadding(10, 10, 10, 10);
        myMsg.setTextAppearance(mContext, android.R.style.TextAppearance_Large);
        myMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
        myMsg.setGravity(Gravity.CENTER_HORIZONTAL);


        alertDialogBuilder.setView(myMsg);

        alertDialogBuilder
                .setCancelable(false)

                .setNeutralButton(LIIUtils.getOkText(mContext),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                                if (mRequestCompletionListener != null)
                                    mRequestCompletionListener.requestComplete(true);

                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();


    }


    /**
     * Shows a subscription form with an optional promo header, and the dialog cannot be closed by
     * back press. The listener gets "" when the promo is opened, the entered email and phone on a
     * valid submit, and null on cancel.
     */
    @SuppressLint("NewApi")
    public static void showSubscribeDialog(final Context mContext, final PromoItem mPromoItem, final ActionCompletionListener<String> mActionCompletionListener) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.subscribe_dialog, null);


        TextView crosspromo_text = (TextView) layout.findViewById(R.id.crosspromo_text);

        NetworkImageView crosspromo_image = (NetworkImageView) layout.findViewById(R.id.crosspromo_image);
        Button promo_action_button = (Button) layout.findViewById(R.id.promo_action_button);

        if (mPromoItem != null) {


            // Promo views become visible only when the network check passes; otherwise they keep
            // the visibility the layout gives them.
            if (LIIUtils.isNetworkPresent(mContext)) {
                crosspromo_text.setVisibility(View.VISIBLE);
                crosspromo_image.setVisibility(View.VISIBLE);
                promo_action_button.setVisibility(View.VISIBLE);
            }

            // Order matters here: a non-empty action label set just below overrides this default
            // text.
            if (mPromoItem.getItemvalue().contains("http"))
                promo_action_button.setText("Buy Now!!!");


            if (mPromoItem.getTitledialog().length() > 0)
                crosspromo_text.setText(mPromoItem.getTitledialog());
            if (mPromoItem.getActiondialog().length() > 0)
                promo_action_button.setText(mPromoItem.getActiondialog());

            crosspromo_image.setImageUrl(mPromoItem.getImglink(), VolleySingleton.getInstance(mContext).getImageLoader());


            crosspromo_image.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mActionCompletionListener != null)
                        mActionCompletionListener.requestComplete("");

                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Context that
                    // may not be an Activity; CLEAR_TASK clears the task the launched activity
                    // goes into before it starts.
                    Uri uri = Uri.parse(mPromoItem.getItemvalue());
                    Intent resultIntent = new Intent(Intent.ACTION_VIEW, uri);
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(resultIntent);
                }
            });

            promo_action_button.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mActionCompletionListener != null)
                        mActionCompletionListener.requestComplete("");


                    Uri uri = Uri.parse(mPromoItem.getItemvalue());
                    Intent resultIntent = new Intent(Intent.ACTION_VIEW, uri);
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(resultIntent);
                }
            });


        }


        final EditText mUserphone = (EditText) layout.findViewById(R.id.mUserphone);
        final AutoCompleteTextView mUseremail = (AutoCompleteTextView) layout.findViewById(R.id.mUseremail);

        // Every account name on the device is offered as an email suggestion; with threshold 1 the
        // dropdown appears after the first typed character.
        AccountManager manager = AccountManager.get(mContext);
        Account[] accounts = manager.getAccounts();
        final List<String> emails = new ArrayList<String>();
        for (Account account : accounts) {
            emails.add(account.name);
        }


        ArrayAdapter<String> adp = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_dropdown_item_1line, emails);
        mUseremail.setThreshold(1);
        mUseremail.setAdapter(adp);


        Button submitButton = (Button) layout.findViewById(R.id.submitnow_btn);

        submitButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                // Phone is optional, but if entered it must pass isPhoneNumberValid and be longer
                // than 10 characters. For example 5551234567 (10 characters) is rejected, while
                // +15551234567 (12 characters) passes if the validator accepts it.
                if (mUserphone.getText().toString().length() > 0 && (!LIIUtils.isPhoneNumberValid(mUserphone.getText().toString()) || mUserphone.getText().toString().length() <= 10)) {
                    LIIUtils.showToastMessage(mContext, mContext.getString(R.string.notvalidphone_bntext), Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);
                    return;
                }

                // Email is required, and an empty field and a malformed one show the same message.
                // Each failed check returns early and leaves the dialog open for correction.
                if (mUseremail.getText().toString().length() <= 0) {
                    LIIUtils.showToastMessage(mContext, mContext.getString(R.string.notvalidemail_bntext), Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);
                    return;
                }

                if (!LIIUtils.isEmailValid(mUseremail.getText().toString())) {
                    LIIUtils.showToastMessage(mContext, mContext.getString(R.string.notvalidemail_bntext), Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);
                    return;
                }

                // The two-argument callback delivers email then phone; phone may be "" because it
                // is optional.
                if (mActionCompletionListener != null)
                    mActionCompletionListener.requestComplete(mUseremail.getText().toString(), mUserphone.getText().toString());


                dialog.dismiss();
            }
        });


        Button cancelButton = (Button) layout.findViewById(R.id.cancel);
        // if decline button is clicked, close the custom dialog
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // null marks a cancel, as opposed to "" for a promo click.
                if (mActionCompletionListener != null)
                    mActionCompletionListener.requestComplete(null);
                // Close dialog
                dialog.dismiss();
            }
        });


        dialog.setContentView(layout);

        dialog.show();
    }

    /**
     * Shared promo and exit dialog. The mode flags are checked in the order onlycrosspromo,
     * lowcoinwarning, exitdialog, and the first true one wins; with all false the layout's own
     * visibility stands. Results are "no", "rate", "yes", or "" after a promo click. Unlike the
     * subscribe dialog this one is cancelable, and closing it by back press gives no callback.
     */
    @SuppressLint("NewApi")
    public static void showCrossPromoDialog(final Context mContext, boolean onlycrosspromo, boolean exitdialog, boolean lowcoinwarning, final PromoItem mPromoItem, final ActionCompletionListener<String> mActionCompletionListener) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.appcustom_dialog, null);


        TextView crosspromo_text = (TextView) layout.findViewById(R.id.crosspromo_text);

        NetworkImageView crosspromo_image = (NetworkImageView) layout.findViewById(R.id.crosspromo_image);
        ImageView app_image = (ImageView) layout.findViewById(R.id.app_image);
        Button promo_action_button = (Button) layout.findViewById(R.id.promo_action_button);

        Button nobtn = (Button) layout.findViewById(R.id.nobtn);
        Button ratebtn = (Button) layout.findViewById(R.id.ratebtn);
        Button yesbtn = (Button) layout.findViewById(R.id.yesbtn);


        TextView title_text = (TextView) layout.findViewById(R.id.title_text);
        LinearLayout exitholder = (LinearLayout) layout.findViewById(R.id.exitholder);

        if (onlycrosspromo) {
            title_text.setVisibility(View.GONE);
            exitholder.setVisibility(View.GONE);
        } else if (lowcoinwarning) {

            // Low-coin mode reuses the rate button as the only OK button, so pressing it still
            // reports "rate".
            title_text.setText(LIIUtils.getLowCoinWarnText(mContext));
            nobtn.setVisibility(View.GONE);
            yesbtn.setVisibility(View.GONE);
            ratebtn.setText(LIIUtils.getOkText(mContext));
        } else if (exitdialog) {
            title_text.setVisibility(View.VISIBLE);
            exitholder.setVisibility(View.VISIBLE);
        }


        if (LIIUtils.isNetworkPresent(mContext)) {
            crosspromo_text.setVisibility(View.VISIBLE);
            crosspromo_image.setVisibility(View.VISIBLE);
            promo_action_button.setVisibility(View.VISIBLE);
        }


        // Any exception while filling the promo, including a null mPromoItem, hides the promo
        // views and shows app_image instead. This runs after the network check, so it overrides
        // those visibilities even if some fields were already set.
        try {


            if (mPromoItem.getTitledialog().length() > 0)
                crosspromo_text.setText(mPromoItem.getTitledialog());
            if (mPromoItem.getActiondialog().length() > 0)
                promo_action_button.setText(mPromoItem.getActiondialog());

            crosspromo_image.setImageUrl(mPromoItem.getImglink(), VolleySingleton.getInstance(mContext).getImageLoader());


            crosspromo_image.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mActionCompletionListener != null)
                        mActionCompletionListener.requestComplete("");

                    Uri uri = Uri.parse(mPromoItem.getItemvalue());
                    Intent resultIntent = new Intent(Intent.ACTION_VIEW, uri);
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(resultIntent);
                }
            });

            // Set after the action label above, so for an item whose value contains http this text
            // replaces any non-empty label.
            if (mPromoItem.getItemvalue().contains("http"))
                promo_action_button.setText("Buy Now!!!");

            promo_action_button.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mActionCompletionListener != null)
                        mActionCompletionListener.requestComplete("");

                    Uri uri = Uri.parse(mPromoItem.getItemvalue());
                    Intent resultIntent = new Intent(Intent.ACTION_VIEW, uri);
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(resultIntent);
                }
            });


        } catch (Exception e) {
            crosspromo_text.setVisibility(View.GONE);
            crosspromo_image.setVisibility(View.GONE);
            app_image.setVisibility(View.VISIBLE);
            promo_action_button.setVisibility(View.GONE);

        }


        nobtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (mActionCompletionListener != null)
                    mActionCompletionListener.requestComplete("no");
            }
        });

        ratebtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (mActionCompletionListener != null)
                    mActionCompletionListener.requestComplete("rate");
            }
        });


        yesbtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (mActionCompletionListener != null)
                    mActionCompletionListener.requestComplete("yes");
            }
        });


        dialog.setContentView(layout);

        dialog.show();
    }

    /**
     * isExitDialog true selects exit mode and false selects promo-only mode; low-coin mode is
     * never requested from here. The two URIs are wrapped in a new PromoItem alongside two empty
     * strings.
     */
    @SuppressLint("NewApi")
    public static void showPromoDialog(Context mContext, boolean isExitDialog, String img_uri, String action_uri, final ActionCompletionListener<String> mActionCompletionListener) {
        showCrossPromoDialog(mContext, !isExitDialog, isExitDialog, false, new PromoItem("", "", action_uri, img_uri), mActionCompletionListener);
    }





}
