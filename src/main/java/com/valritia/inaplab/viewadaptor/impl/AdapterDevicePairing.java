/*
 * Switches a device-pairing screen between stages by casting the passed views to list, GIF, icon,
 * text and button widgets, then setting their visibility, images, texts and colors. The stages are
 * searching, pairing, success, login or pair success, failure, an error with a third button, and
 * all hidden. The methods keep no state and can be called in any order; each sets only the views
 * it is given, so anything it leaves out keeps what the previous stage set. initView and
 * showParing start the GIF animation and every other stage stops it. Exceptions are caught and
 * logged inside each method.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.felipecsl.gifimageview.library.GifImageView;
import com.valritia.inaplab.R;

import androidx.core.content.ContextCompat;

import lombok.NonNull;

public class AdapterDevicePairing  {

    private static final Logger log = LoggerFactory.getLogger(AdapterDevicePairing.class);

    /**
     * The singleton subclass's init_ fills this with the application context. The methods here
     * read their own Context parameter instead.
     */
    Context context;

    //出错时的设备配对界面展示
    public void failed(@NonNull final Context context, final View listView, final View gifView, final View imageView,
                          final View textView, final View sureButtonView, final View buttonView, final View cancelView) {
        // Failure stage. It takes the same view order as successed but treats the two buttons the
        // other way round: sureButtonView is hidden, while buttonView is styled and shown along
        // with the cancel text. A null context is rejected by the Lombok @NonNull check before the
        // try, so that exception reaches the caller.
        log.info("scan failed . ");
        log.info("timeout : adapter failed . ");

        try{
            // All casts come before any change, so a view of the wrong type aborts the stage with
            // nothing altered.
            ListView listVie = (ListView) listView;
            GifImageView gif = (GifImageView) gifView;
            ImageView icon = (ImageView) imageView;
            TextView msg =  (TextView) textView;

            Button button = (Button) sureButtonView;
            Button continueButton = (Button) buttonView;
            TextView cancel = (TextView) cancelView;

            listVie.setVisibility(View.GONE);
            // The animation is stopped here, as successed and somethingFailed also do at
            // this step.
            gif.setVisibility(View.GONE);
            gif.stopAnimation();

            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.ic_fail);

            msg.setVisibility(View.VISIBLE);
            msg.setText(R.string.pairing_fail);
            // The color is set explicitly because initView gives the message a separate searching
            // color that would otherwise remain.
            msg.setTextColor(ContextCompat.getColor(context, R.color.search_device_view_controller_msg));

            button.setVisibility(View.GONE);

            // successed applies the same drawable and text color to sureButtonView, so whichever
            // button is shown looks alike.
            continueButton.setBackground(ContextCompat.getDrawable(context, R.drawable.search_device_view_controller_continue_button));
            continueButton.setTextColor(ContextCompat.getColor(context, R.color.search_device_view_controller_continue_button_text));
            continueButton.setVisibility(View.VISIBLE);


            // These failure colors are set only here. somethingFailed shows cancel without setting
            // colors, so there it keeps these or the layout's.
            cancel.setBackgroundColor(ContextCompat.getColor(context, R.color.search_device_view_controller_failed_cancel_button_background));
            cancel.setTextColor(ContextCompat.getColor(context, R.color.search_device_view_controller_failed_cancel_button_text));
            cancel.setVisibility(View.VISIBLE);

        }catch (Exception e){
            log.info("e = ",e);
        }

    }
    
    /**
     * Hides the GIF, icon, message, both buttons and cancel, and stops the animation. The list is
     * cast but its visibility is left as it is. The message text is reset to the searching string
     * even though it stays hidden.
     */
    public void hidden(final View listView, final View gifView, final View imageView,
                          final View textView, final View sureButtonView, final View buttonView, final View cancelView) {

        try{
            ListView listVie = (ListView) listView;
            GifImageView gif = (GifImageView) gifView;
            ImageView icon = (ImageView) imageView;
            TextView msg =  (TextView) textView;

            Button button = (Button) sureButtonView;
            Button continueButton = (Button) buttonView;
            TextView cancel = (TextView) cancelView;

            gif.setVisibility(View.GONE);
            gif.stopAnimation();

            icon.setVisibility(View.GONE);

            msg.setVisibility(View.GONE);
            msg.setText(R.string.searching);

            button.setVisibility(View.GONE);

            continueButton.setVisibility(View.GONE);


            cancel.setVisibility(View.GONE);

        }catch (Exception e){
            log.error("", e);
        }

    }

    //初始化设备配对界面
    public void initView(@NonNull final Context context, final View listView, final View gifView, final View imageView, final View textView, final View buttonView, final View secondButtonView, final View cancelView) {

        // Searching stage: shows the list and the running GIF with the searching message in its
        // searching color, and hides the icon, both buttons and cancel. This is the only stage
        // that shows the list.
        log.info("scan : initView . ");

        try{
                    ListView listVie = (ListView) listView;
                    GifImageView gif = (GifImageView) gifView;
                    ImageView icon = (ImageView) imageView;
                    TextView msg =  (TextView) textView;

                    Button button = (Button) buttonView;
                    Button continueButton = (Button) secondButtonView;
                    TextView cancel = (TextView) cancelView;

                    listVie.setVisibility(View.VISIBLE);
                    gif.setVisibility(View.VISIBLE);
                    // The GIF keeps running until one of failed, hidden, successed,
                    // somethingFailed, loginSuccessed or pairSuccessed calls stopAnimation.
                    gif.startAnimation();

                    icon.setVisibility(View.GONE);

                    msg.setVisibility(View.VISIBLE);
                    msg.setText(R.string.searching);
                    msg.setTextColor(ContextCompat.getColor(context, R.color.search_device_view_controller_searching_text));

                    button.setVisibility(View.GONE);

                    continueButton.setVisibility(View.GONE);

                    cancel.setVisibility(View.GONE);


        }catch (Exception e){
            log.error("",e);
        }

    }

    /**
     * Pairing stage without a list argument, so the list keeps whatever visibility it had; use the
     * seven-view overload to hide it. The message color is not set, so it keeps the previous
     * stage's color, such as initView's searching color.
     */
    public void showParing(View gifView, View imageView, View textView, View buttonView, View secondButtonView, View cancelView) {

        log.info("scan : showParing . ");
        try{
                    GifImageView gif = (GifImageView) gifView;
                    ImageView icon = (ImageView) imageView;
                    TextView msg =  (TextView) textView;

                    Button button = (Button) buttonView;
                    Button continueButton = (Button) secondButtonView;
                    TextView cancel = (TextView) cancelView;

                    gif.setVisibility(View.VISIBLE);
                    gif.startAnimation();

                    icon.setVisibility(View.GONE);

                    msg.setVisibility(View.VISIBLE);
                    msg.setText(R.string.pairing);

                    button.setVisibility(View.GONE);
                    continueButton.setVisibility(View.GONE);
                    cancel.setVisibility(View.GONE);



        }catch (Exception e){
            log.error("",e);
        }


    }

    /**
     * Same as the six-view overload, except that the list is hidden first.
     */
    public void showParing(View listView, View gifView, View imageView, View textView, View buttonView, View secondButtonView, View cancelView) {
        log.info("scan : showParing . ");
        try{
                    ListView listVie = (ListView) listView;
                    GifImageView gif = (GifImageView) gifView;
                    ImageView icon = (ImageView) imageView;
                    TextView msg =  (TextView) textView;

                    Button button = (Button) buttonView;
                    Button continueButton = (Button) secondButtonView;
                    TextView cancel = (TextView) cancelView;

                    listVie.setVisibility(View.GONE);

                    gif.setVisibility(View.VISIBLE);
                    gif.startAnimation();

                    icon.setVisibility(View.GONE);

                    msg.setVisibility(View.VISIBLE);
                    msg.setText(R.string.pairing);

                    button.setVisibility(View.GONE);

                    continueButton.setVisibility(View.GONE);

                    cancel.setVisibility(View.GONE);



        }catch (Exception e){
            log.error("",e);
        }

    }

    /**
     * Error stage with three buttons: shows the fail icon, the something_error text, the third
     * button and cancel, and hides the first two buttons. No Context is taken, so neither the
     * message color nor the cancel colors are set here.
     */
    public void somethingFailed(View gifView, View imageView, View textView, View buttonView, View secondButtonView, View thirdButtonView, View cancelView) {
        log.info("scan : showParing . ");
        try{
            GifImageView gif = (GifImageView) gifView;
            ImageView icon = (ImageView) imageView;
            TextView msg =  (TextView) textView;

            Button button = (Button) buttonView;
            Button continueButton = (Button) secondButtonView;
            Button thirdButton = (Button) thirdButtonView;
            TextView cancel = (TextView) cancelView;

            gif.setVisibility(View.GONE);
            gif.stopAnimation();

            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.ic_fail);

            msg.setVisibility(View.VISIBLE);
            msg.setText(R.string.something_error);

            button.setVisibility(View.GONE);

            continueButton.setVisibility(View.GONE);

            // This third button is shown only here. loginSuccessed and pairSuccessed hide it.
            thirdButton.setVisibility(View.VISIBLE);

            cancel.setVisibility(View.VISIBLE);

        }catch (Exception e){
            log.error("",e);
        }

    }

    //配对成功时的设备配对界面展示
    public void successed(@NonNull final Context context, final View listView, final View gifView, final View imageView,
                          final View textView, final View sureButtonView, final View buttonView, final View cancelView) {

        // Success stage, with the same view order as failed: shows the success icon and the
        // pairing_success text, styles and shows sureButtonView, and hides buttonView, cancel and
        // the list.
        log.info("scan : successed . ");

        try{
            ListView listVie = (ListView) listView;
            GifImageView gif = (GifImageView) gifView;
            ImageView icon = (ImageView) imageView;
            TextView msg =  (TextView) textView;

            Button button = (Button) sureButtonView;
            Button continueButton = (Button) buttonView;
            TextView cancel = (TextView) cancelView;

            listVie.setVisibility(View.GONE);
            gif.setVisibility(View.GONE);
            gif.stopAnimation();

            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.ic_success);

            msg.setVisibility(View.VISIBLE);
            msg.setText(R.string.pairing_success);
            // Uses the same color as failed, replacing initView's searching color.
            msg.setTextColor(ContextCompat.getColor(context, R.color.search_device_view_controller_msg));

            button.setBackground(ContextCompat.getDrawable(context, R.drawable.search_device_view_controller_continue_button));
            button.setTextColor(ContextCompat.getColor(context, R.color.search_device_view_controller_continue_button_text));
            button.setVisibility(View.VISIBLE);

            continueButton.setVisibility(View.GONE);

            cancel.setVisibility(View.GONE);

        }catch (Exception e){
            log.error("",e);
        }

    }

    //登入成功时的设备配对界面展示
    public void loginSuccessed(View gifView, View imageView, View textView, View buttonView, View secondButtonView, View thirdButtonView, View cancelView, String str) {
        // Login-success stage: shows the success icon with the caller's message and only the first
        // of the three buttons. Without a Context it sets no colors, and it does not touch the
        // list.
        log.info("scan : successed . ");
        try{
            GifImageView gif = (GifImageView) gifView;
            ImageView icon = (ImageView) imageView;
            TextView msg =  (TextView) textView;

            Button button = (Button) buttonView;
            Button secondButton = (Button) secondButtonView;
            Button thirdButton = (Button) thirdButtonView;
            TextView cancel = (TextView) cancelView;

            gif.setVisibility(View.GONE);
            gif.stopAnimation();

            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.ic_success);

            msg.setVisibility(View.VISIBLE);
            msg.setText(str);

            button.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.GONE);
            thirdButton.setVisibility(View.GONE);

            cancel.setVisibility(View.GONE);

        }catch (Exception e){
            log.error("",e);
        }

    }

    //配对成功时的设备配对界面展示
    public void pairSuccessed(View gifView, View imageView, View textView, View buttonView, View secondButtonView, View thirdButtonView, View cancelView, String str) {
        // Same as loginSuccessed, except that the second button is the only one shown and the
        // first and third are hidden.
        log.info("scan : successed . ");
        try{
            GifImageView gif = (GifImageView) gifView;
            ImageView icon = (ImageView) imageView;
            TextView msg =  (TextView) textView;

            Button button = (Button) buttonView;
            Button secondButton = (Button) secondButtonView;
            Button thirdButton = (Button) thirdButtonView;
            TextView cancel = (TextView) cancelView;

            gif.setVisibility(View.GONE);
            gif.stopAnimation();

            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.ic_success);

            msg.setVisibility(View.VISIBLE);
            msg.setText(str);

            button.setVisibility(View.GONE);
            secondButton.setVisibility(View.VISIBLE);
            thirdButton.setVisibility(View.GONE);

            cancel.setVisibility(View.GONE);

        }catch (Exception e){
            log.error("",e);
        }

    }

}
