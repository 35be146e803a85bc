/*
 * Builds the home scene around a given layer and creates its exit dialog. Type 1 gets a title and
 * message from string resources, skinned by the shared MKDialogFactory, with OK routed to
 * btnOkClick and Cancel given no target. For any other type, createDialog returns whatever dialog
 * the scene already holds.
 */
package com.zalranex.android_make_breakfastthreekf;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.layers.BaseLayer;
import com.make.framework.scene.HomeScene;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.utils.TargetSelector;

public class MyHomeScene extends HomeScene {
    private String content;

    public MyHomeScene(BaseLayer layer) {
        super(layer);

    }

    @Override
    protected boolean onBackButton() {
        return super.onBackButton();
    }

    @Override
    public Dialog createDialog(int type) {
        switch (type) {
        // 退出对话框
        case 1:
            // Application.onCreate sets VERSION to 9 and isSetContent to true, so this branch
            // runs. At base heights 480 and 800 a trailing newline is appended, while 640 and 960
            // use the plain text. Any other height leaves content at its previous value, which is
            // null before the first dialog.
            if (BaseApplication.VERSION == 9
                    && BaseApplication.isSetContent) {
                if (BaseApplication.BASE_HEIGHT == 480) {
                    content = context.getString(R.string.exit_message) + "\n";
                } else if (BaseApplication.BASE_HEIGHT == 800) {
                    content = context.getString(R.string.exit_message) + "\n";
                } else if (BaseApplication.BASE_HEIGHT == 640) {
                    content = context.getString(R.string.exit_message);
                } else if (BaseApplication.BASE_HEIGHT == 960) {
                    content = context.getString(R.string.exit_message);
                }
            } else {
                content = context.getString(R.string.exit_message);
            }

            this.dialog = MKDialogFactory.getInstance().createDialog(
                    context.getString(R.string.exit_title), content);
            // The selector passes the dialog itself into btnOkClick(Object). The Cancel button has
            // a null selector, so no callback of this class runs for it.
            this.dialog.addTwoColumnsButton(btnOk, labelOk, new TargetSelector(
                    this, "btnOkClick(Object)", new Object[] { dialog }),
                    btnCancel, labelCancel, null);
            break;
        }
        // For types other than 1 no new dialog is built, and the existing this.dialog is returned
        // unchanged.
        return this.dialog;
    }
    

    @Override
    public void btnOkClick(Object d) {
        super.btnOkClick(d);
    }
}
