/*
 * Pop-up with album, camera and cancel rows. The caller supplies the album and camera click
 * handlers, while cancel just dismisses the window. The caller still has to show the window and
 * dismiss it after a choice, because the two supplied listeners are attached unchanged.
 */
package com.obvonor.tmp.uitls;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obvonor.tmp.R;

/**
 * 选择头像来源：从相册选择 / 拍照
 */
public class PhotoPopupWindow extends PopupWindow {

    public PhotoPopupWindow(Activity context, View.OnClickListener albumListener,
                            View.OnClickListener cameraListener) {
        super(context);
        // Inflating with a null parent drops the root's layout parameters, which is why the width
        // and height are set explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_photo, null);
        view.findViewById(R.id.album_tv).setOnClickListener(albumListener);
        view.findViewById(R.id.camera_tv).setOnClickListener(cameraListener);
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside, together with a background drawable, lets a tap
        // outside the pop-up or the back key dismiss it. The transparent drawable provides that
        // background without changing how the pop-up looks.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
