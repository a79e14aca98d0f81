package com.zallalia.cyanrent.ui.manager;

import com.zallalia.cyanrent.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The comment screen, as far as its code goes: ratings get their labels.
 */
public class CommentTest extends ManagerTestCase {

    @Test
    public void ratingsAreLabelled() {
        AddCommentActivity add = Robolectric.setupActivity(AddCommentActivity.class);
        add.ratingBarDescribe.setRating(4);
        add.ratingBarService.setRating(1);
        assertEquals("很好  4.0", add.tvScoreDescribe.getText().toString());
        assertEquals("很差  1.0", add.tvScoreService.getText().toString());
        // the submit button (bound by its literal id 2131689616) sends nothing yet
        add.findViewById(R.id.tv_submit).performClick();
        idle();
        assertFalse(add.isFinishing());
        add.findViewById(R.id.iv_back).performClick();
        assertTrue(add.isFinishing());
    }
}
