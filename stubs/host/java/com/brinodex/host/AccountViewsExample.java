// Example: hosts the Baidu account views in an activity, taps their buttons, prints what reaches the LoginFlowListener.
package com.brinodex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.platformsdk.account.LoginFlowListener;
import com.baidu.platformsdk.account.RegPhoneBindView;
import com.baidu.platformsdk.account.VisitorBindView;
import com.baidu.platformsdk.action.AccountActions;
import com.baidu.platformsdk.controller.AccountContext;
import com.baidu.platformsdk.resource.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AccountViewsExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountContext ctx = new AccountContext(activity);
        LoginFlowListener flow = (code, msg) -> System.out.println("  LoginFlowListener.onResult(" + code + ", " + msg + ")");
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.versionCode = 2000;
        shadowOf(activity.getPackageManager()).installPackage(wx);

        // A Baidu screen reads RegPhoneBindView's package-private view; the example reaches it by reflection.
        Field view = RegPhoneBindView.class.getDeclaredField("view");
        view.setAccessible(true);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(new VisitorBindView(ctx, flow).getView());
        screen.addView((View) view.get(new RegPhoneBindView(ctx, flow)));
        activity.setContentView(screen);

        for (String id : new String[] {"btnLogin", "btnOtherLoginWx", "btnOtherLoginQQ", "btnReg"}) {
            tap(activity, id);
        }
        // The platform refuses the next sign-in (code 7): the code reaches the listener unchanged.
        AccountActions.nextCode = 7;
        AccountActions.nextMessage = "账号已冻结";
        tap(activity, "btnReg");
    }

    private static void tap(Activity activity, String id) {
        System.out.println("tap " + id);
        activity.findViewById(ResourceIds.getId(activity, id, "id")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
