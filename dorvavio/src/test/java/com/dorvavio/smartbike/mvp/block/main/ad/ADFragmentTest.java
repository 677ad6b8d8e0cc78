/*
 * Adds ADFragment to a bare AppCompatActivity with a JpushBean in its arguments and checks the
 * title it renders. The bean is parsed from JSON with an empty img and url, so only the title
 * carries content. commitNow and an idle main looper leave the view ready to read with no further
 * waits.
 */
package com.dorvavio.smartbike.mvp.block.main.ad;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.JpushBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** ADFragment, created directly with its arguments, shows the pushed item. */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentTest {
    @Test
    public void showsThePushedItemItIsGiven() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        // Stored under the key data as a Serializable; the fragment is created directly, so
        // nothing else supplies it.
        args.putSerializable("data", new Gson().fromJson("{\"title\":\"新用户骑行免费\",\"img\":\"\",\"url\":\"\"}", JpushBean.class));
        ADFragment fragment = new ADFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        assertEquals("新用户骑行免费", ((TextView) fragment.getView().findViewById(R.id.tv_title)).getText().toString());
    }
}
