/*
 * Shows the dialog for an expired guest mode, offering to exit or to register. Each button
 * dismisses the dialog, then calls the optional listener, then records the click for analytics.
 * The listener is attached through newInstance, and initDialog wires the inflated layout from
 * getLayoutId and sets its texts, picking a message layout by screen orientation.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.talratra.guang.antiaddictionsdk.R;
import com.talratra.guang.pack.dialog.BaseAntiDialog;

public class TouristTimeoutDialog extends BaseAntiDialog
{
    /**
     * May be null; both click handlers check it before calling.
     */
    public TouristActionListener listener;

    public static TouristTimeoutDialog newInstance(TouristActionListener listener)
    {
        TouristTimeoutDialog dialog = new TouristTimeoutDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.antiaddiction_dialog_tourist_timeout_mode;
    }

    @Override
    public void initDialog(View contentView)
    {
        contentView.findViewById(R.id.btn_tourist_exit).setOnClickListener(view ->
        {
            // Dismissing first closes the dialog even if the listener callback throws.
            dialog.dismiss();
            if (listener != null)
            {
                listener.onExitClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        contentView.findViewById(R.id.btn_tourist_go_register).setOnClickListener(view ->
        {
            dialog.dismiss();
            if (listener != null)
            {
                listener.onRegisterClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // In portrait the message gets a line break after its first clause; in landscape it stays
        // on one line.
        int orientation = contentView.getResources().getConfiguration().orientation;
        boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        String content = isLandscape ? "游客体验模式已过期，请进行实名注册继续游戏。" : "游客体验模式已过期，\n请进行实名注册继续游戏。";
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(content);
        ((TextView) contentView.findViewById(R.id.btn_tourist_exit)).setText("退出游戏");
        ((TextView) contentView.findViewById(R.id.tv_title)).setText("游客模式");
    }

    /**
     * Callbacks for the two buttons, each invoked after the dialog has been dismissed.
     */
    public interface TouristActionListener
    {
        void onExitClick();

        void onRegisterClick();
    }
}
