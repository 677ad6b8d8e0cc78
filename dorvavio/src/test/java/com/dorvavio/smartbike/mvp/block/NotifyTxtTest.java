/*
 * Checks that NotifyActivity and TxtActivity render the bean passed to them under the "data"
 * extra: a title, a sum and an icon from a NumberContentTitleBean, and a title and a text from a
 * TxtBean. Each activity is built directly from an explicit intent.
 */
package com.dorvavio.smartbike.mvp.block;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.normal.NumberContentTitleBean;
import com.dorvavio.smartbike.bean.normal.TxtBean;
import com.dorvavio.smartbike.mvp.block.common.notify.NotifyActivity;
import com.dorvavio.smartbike.mvp.block.common.text.TxtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyTxtTest {

    /** NotifyActivity and TxtActivity show what they are given. */
    @Test
    public void showWhatTheyAreGiven() {
        // The cast picks the Serializable overload of putExtra, the form in which other tests read
        // this bean back with getSerializableExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotifyActivity.class)
                .putExtra("data", (java.io.Serializable) new NumberContentTitleBean("充值余额", "20.0", R.mipmap.ic_completer_primary));
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class, intent).setup().get();
        assertEquals("充值余额", ((Toolbar) notify.findViewById(R.id.toolbar)).getTitle());
        assertEquals("20.0", ((TextView) notify.findViewById(R.id.tv_sum)).getText().toString());
        // Drawables cannot be compared directly, so the Robolectric shadow reports the resource id
        // the icon was created from.
        assertEquals(R.mipmap.ic_completer_primary,
                shadowOf(((ImageView) notify.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());

        intent = new Intent(RuntimeEnvironment.getApplication(), TxtActivity.class)
                .putExtra("data", new TxtBean("用户协议", "第一条"));
        TxtActivity txt = Robolectric.buildActivity(TxtActivity.class, intent).setup().get();
        assertEquals("用户协议", ((Toolbar) txt.findViewById(R.id.toolbar)).getTitle());
        assertEquals("第一条", ((TextView) txt.findViewById(R.id.tv_txt)).getText().toString());
    }
}
