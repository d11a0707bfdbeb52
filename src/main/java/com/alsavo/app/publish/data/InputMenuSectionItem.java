/*
 * List row holder that inflates the section-header layout and shows a SubmissionColumnBean's name
 * in it.
 */
package com.alsavo.app.publish.data;

import android.content.Context;
import android.widget.TextView;

import com.alsavo.app.publish.bean.SubmissionColumnBean;
import com.alsavo.baseui.context.DDUIApplication;
import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.utils.InjectByName;
import com.alsavo.baseui.utils.Injection;
import com.alsavo.publish.R;

public class InputMenuSectionItem extends ViewHolder {
    @InjectByName
    private TextView menu_section_name;

    public InputMenuSectionItem(Context context) {
        super(context);
        holder = DDUIApplication.getView(context, R.layout.publish_inputmenu_section_item);
        // Must come after inflation, because it binds the @InjectByName field against the view
        // held in holder.
        Injection.init(this, holder);
    }

    @Override
    public void setData(int position, Object data) {
        // Data of any other type throws ClassCastException here.
        SubmissionColumnBean item = (SubmissionColumnBean) data;
        menu_section_name.setText(item.name);
    }

}
