/*
 * Each submit() fills both fields, clicks send and calls run(200), and the test then reads the
 * resulting dialog. Three bad inputs are each refused by a dialog and send nothing. Only the valid
 * one reaches the server rule, and the reply message it returns is shown.
 */
package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feedback is checked, posted to the server, and the server's message is shown. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Rule
	public final Server server = new Server();
	FeedBackActivity feedback;

	@Before
	public void setUp() {
		feedback = launch(FeedBackActivity.class);
	}

	void submit(String content, String email) {
		((EditText) feedback.findViewById(R.id.content)).setText(content);
		((EditText) feedback.findViewById(R.id.contact_email)).setText(email);
		feedback.findViewById(R.id.submit).performClick();
		run(200);
	}

	/**
	 * Checks the refusal dialog's title and dismisses it with cancel, so the next dialog() call
	 * finds the next submit's dialog.
	 */
	void refused(int title) {
		Dialog d = dialog();
		assertEquals(str(title), text(d, R.id.dialog_title));
		click(d, R.id.dialog_btn_cancel);
		assertFalse(d.isShowing());
	}

	@Test
	public void checkedThenPostedAndTheServerMessageShown() {
		submit("", "");
		refused(R.string.input_invalid_txt);
		submit("太慢了", "");
		refused(R.string.content_invalid_txt);
		submit("查询速度太慢了，希望改进一下", "not-an-email");
		refused(R.string.email_invalid_txt);
		// The server has received nothing yet, so all three checks ran before any post.
		assertTrue(server.feedback().isEmpty());

		submit("查询速度太慢了，希望改进一下", "user@example.com");
		assertEquals(1, server.feedback().size());
		Map<String, String> sent = server.feedback().get(0);
		assertEquals("user@example.com", sent.get("sender"));
		assertTrue(sent.get("context").contains("查询速度太慢了，希望改进一下"));
		Dialog answer = dialog();
		assertEquals(str(R.string.inform_txt), text(answer, R.id.dialog_title));
		assertEquals("感谢您的反馈！(No.1)", text(answer, R.id.dialog_message));
		// OK on the answer dialog closes the feedback screen.
		click(answer, R.id.dialog_btn_ok);
		assertTrue(feedback.isFinishing());
	}
}
