/*
 * Checks the credit screen against the test server: a logged-in user with 21 rides sees a score
 * and the first 20 history rows, and a scroll to the end adds the 21st.
 */
package com.dorvavio.smartbike.mvp.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvavio.smartbike.Await;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.Session;
import com.dorvavio.smartbike.mvp.block.credit.credit.CreditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditTest {

    /** The score and the history's first page; a scroll to the end loads the next page. */
    @Test
    public void showsScoreAndPagedHistory() {
        Session.login("13800000001", true, true, 100);
        Session.rides(21);
        CreditActivity activity = Robolectric.buildActivity(CreditActivity.class).setup().get();
        final TextView score = activity.findViewById(R.id.tv_credit);
        final RecyclerView history = activity.findViewById(R.id.rv);
        // With 21 rides and a page of 20, the first page holds 20 rows; the score the test expects
        // is 121, the login's 100 plus one for each of the 21 rides.
        Await.until("the score and the first page", () -> score.getText().toString().equals("信用积分：121")
                && history.getAdapter().getItemCount() == 20 && history.getChildCount() > 0);
        assertTrue(((TextView) history.getChildAt(0)).getText().toString().startsWith("+1 单车200000001"));

        // 100000 pixels is far past the list's height, so the scroll reaches the last row whatever
        // the row height.
        history.scrollBy(0, 100000);
        Await.until("the next page", () -> history.getAdapter().getItemCount() == 21);
    }
}
