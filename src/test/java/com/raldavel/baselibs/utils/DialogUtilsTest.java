/*
 * Drives the DialogUtils singleton on a plain Activity. Cb records each callback as one letter,
 * and onSure also records its payload. Each choice is clicked through click(), which asserts that
 * the dialog closed. The final log string checks that every choice reported exactly once and in
 * order.
 */
package com.raldavel.baselibs.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.raldavel.baselibs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private String log = "";

    class Cb implements DialogUtils.IdialogCallback, DialogUtils.IPhotoCallback, DialogUtils.IMapCallback {
        public void onCancle(Object o) { log += "C"; }
        /**
         * onSure appends its payload when it has one, which is how the input dialog's text "x"
         * shows up as "Sx".
         */
        public void onSure(Object o) { log += "S" + (o == null ? "" : o); }
        public void onPhoto(Object o) { log += "P"; }
        public void onCamera(Object o) { log += "K"; }
        public void onBaiduMap(Object o) { log += "B"; }
        public void onGaodeMap(Object o) { log += "G"; }
        public void onTengXunMap(Object o) { log += "T"; }
    }

    private static DialogUtils du() {
        return DialogUtils.getInstance();
    }

    private static TextView view(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static void click(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void dialogsShowTheirTextsAndEachChoiceDismissesAndReportsOnce() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Cb cb = new Cb();
        du().showProgressDialog(a, "", true);
        Dialog d = ShadowDialog.getLatestDialog();
        du().dismiss();
        assertFalse(d.isShowing());
        // The message appears in tv_tip, and passing false makes the dialog not cancelable.
        du().showProgressDialog(a, "上传中", false);
        assertEquals("上传中", view(R.id.tv_tip).getText());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        du().dismiss();
        du().showZjDescDialog(a, R.layout.dg_delete);
        assertNotNull(view(R.id.tv_delete));

        // An empty description and an empty left label hide tv_des and tv_cancle, leaving only the
        // title and the ensure button.
        du().showCommonDialog2(a, "T", "", "", "R", cb);
        assertEquals("TR", view(R.id.tv_title).getText() + "" + view(R.id.tv_ensure).getText());
        assertEquals(View.GONE, view(R.id.tv_des).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_cancle).getVisibility());
        click(R.id.tv_ensure);
        du().showCommonDialog2(a, "T", "D", "L", "R", cb);
        click(R.id.tv_cancle);
        du().showCommonDialog(a, "T", "D", -1, cb);
        click(R.id.tv_ensure);
        du().showCommonDialog2(a, "T", "D", -1, cb);
        click(R.id.tv_cancle);
        du().showInputDialog(a, cb);
        view(R.id.edt_input).setText("x");
        click(R.id.tv_ok);
        du().showDeleteDialog(a, cb);
        click(R.id.tv_delete);
        // The photo sheet gives P, K and C; tapping the background rl_content also reports cancel,
        // C.
        for (int id : new int[]{R.id.btn_photo, R.id.btn_camera, R.id.btn_cancle, R.id.rl_content}) {
            du().showSelectPhoto(a, cb);
            click(id);
        }
        for (int id : new int[]{R.id.btn_baidu, R.id.btn_gaode, R.id.btn_tengxun, R.id.btn_cancle}) {
            du().showSelectMap(a, cb);
            click(id);
        }
        // The trace is: ensure S, cancel C, ensure S, cancel C, input Sx, delete S, photo P K C C,
        // then map B G T C.
        assertEquals("SCSCSxSPKCCBGTC", log);
    }
}
