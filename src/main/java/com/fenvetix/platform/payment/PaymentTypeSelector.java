/*
 * Shows a selectable list of payment types and reports the user's choice to a caller-supplied
 * listener. The constructor stores the context, title, list and listener. The nested adapter
 * renders each entry by its name. A tap on a row closes the dialog held by the shared
 * DialogController and passes the tapped row's position, boxed as an Integer, to the listener.
 * limitVisibleItems caps a long list at five visible rows.
 */
package com.fenvetix.platform.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.BaseListAdapter;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.ui.common.ListUtil;
import com.fenvetix.ui.dialog.AlertDialog;

import java.util.List;

public class PaymentTypeSelector
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    public Context context;
    public List paymentTypes;
    public String title;
    private View addCardButton;
    private PaymentTypeSelectListener listener;
    /**
     * Closes the dialog only for the middle button; a press on any other button leaves it open.
     */
    public AlertDialog.Builder.AlertDialogClickListener dialogClickListener = new AlertDialog.Builder.AlertDialogClickListener() {

        @Override
        public final void onButtonClick(
                AlertDialog.Builder.ButtonTypeEnum buttontypeenum,
                AlertDialog alertdialog) {
            if (buttontypeenum == AlertDialog.Builder.ButtonTypeEnum.MIDDLE_BUTTON) {
                alertdialog.dismiss();
            }
        }
    };

    public PaymentTypeSelector(Context context1, String s, List list,
                               PaymentTypeSelectListener listener1) {
        context = context1;
        title = s;
        paymentTypes = list;
        listener = listener1;
    }

    /**
     * The listener gets the row position i, not the PaymentType object; the row id l is not used.
     * The dialog is dismissed before the callback runs.
     */
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        DialogController.getInstance().dismissDialog();
        listener.onPaymentTypeSelected(Integer.valueOf(i));
    }

    public void onClick(View view) {
        if (view.equals(addCardButton))
            ToastUtil.show(context, "add card");
    }

    /**
     * 限制<code>ListView</code>中的可见选项数目。
     *
     * @param listView 需要限制的<code>ListView</code>
     */
    public static void limitVisibleItems(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // A null adapter or five or fewer rows keeps the natural height. With 6 rows, the height
        // is set to 5 rows and the list scrolls.
        if (adapter != null && adapter.getCount() > 5)
            ListUtil.setListViewHeight(listView, 5);
    }

    public class PaymentTypeAdapter extends BaseListAdapter {

        /**
         * context, items and inflater are fields inherited from BaseListAdapter, because this
         * class declares none of its own.
         */
        public PaymentTypeAdapter(Context context, List list) {
            super();
            this.context = context;
            items = list;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        protected final View getItemView(Object obj, View view) {
            Holder holder;
            PaymentType paymenttype = (PaymentType) obj;
            // A null convertView means a new row, so it is inflated and given a Holder tag. A
            // recycled row reuses its Holder, so findViewById runs only when the row is first
            // created.
            if (view == null) {
                view = inflater.inflate(R.layout.plat_layout_pay_select_item, null);
                holder = new Holder();
                holder.textView = (TextView) view
                        .findViewById(R.id.pay_type_text);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // Only the name is shown, and a null name gives an empty text.
            holder.textView.setText(((PaymentType) paymenttype).name);
            return view;
        }

        class Holder {

            public TextView textView;

            private Holder() {
                super();
            }
        }
    }

    /**
     * Holds the display name that the adapter reads for each row.
     */
    public static class PaymentType {

        public String name;
    }

}
