/*
 * Lets the user pick one security question from a list passed in through the Intent and returns it
 * as the activity result. The list arrives under KEY_QUESTION_LIST and the current choice under
 * the PayPwdQuestion class name; the adapter shows every question and puts a check icon on the row
 * equal to the current choice. Tapping a row returns that question under the same class-name key
 * with RESULT_OK and closes the screen.
 */
package com.fenvetix.platform.activity.paypwd;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fenvetix.platform.R;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.ui.component.SingleLineTextView;

import java.util.ArrayList;
import java.util.List;

public class PayPwdQuestionListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private PayPwdQuestion selectedQuestion;
	public static final String KEY_QUESTION_LIST = "KEY_QUESTION_LIST";
	/**
	 * The initial empty list is replaced by the Intent extra in initContent.
	 */
	private List<PayPwdQuestion> questions = new ArrayList<>();

	@Override
	protected void initContent(Bundle savedInstanceState) {
		selectedQuestion = getIntent().getParcelableExtra(PayPwdQuestion.class.getName());
		questions = getIntent().getParcelableArrayListExtra(KEY_QUESTION_LIST);

		setContentView(R.layout.common_list_view);
		navigationBar.setTitle(R.string.plat_password_security_prompt3);
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(new PayPwdQuestionAdapter());
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent();
		// Uses the same key as the incoming selection, so the caller reads the result the same way
		// it passed the choice in.
		intent.putExtra(PayPwdQuestion.class.getName(), questions.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

	private class PayPwdQuestionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return questions.size();
		}

		@Override
		public Object getItem(int i) {
			return getQuestion(i);
		}

		public PayPwdQuestion getQuestion(int i) {
			return questions.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The row position doubles as its id.
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			PayPwdQuestion question = getQuestion(i);
			// Static styling runs only for new rows; icon visibility and title are set on every
			// call, so a recycled row never keeps an old check mark.
			if (convertView == null) {
				convertView = new SingleLineTextView(PayPwdQuestionListActivity.this);
				// setPadding takes raw pixels, so these 20s do not scale with density.
				convertView.setPadding(20, 20, 20, 20);
				((SingleLineTextView) convertView).setTopLineVisible(false);
				((SingleLineTextView) convertView).setBottomLineVisible(false);
				((SingleLineTextView) convertView).setRightArrowVisibility(View.GONE);
				((SingleLineTextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				((SingleLineTextView) convertView).setRightIconDrawable(getResources().getDrawable(R.drawable.btn_choose_blue));
			}
			// INVISIBLE rather than GONE keeps the icon's space, so titles line up whether or not
			// a row is checked.
			int visible = question.equals(selectedQuestion) ? View.VISIBLE : View.INVISIBLE;
			((SingleLineTextView) convertView).setRightIconVisibility(visible);
			((SingleLineTextView) convertView).setTitleText(question.text);

			return convertView;
		}
	}
}
