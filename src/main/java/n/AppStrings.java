package n;

import com.cocos.game.R;

public class AppStrings {
    public static final int appName = R.string.app_name;
}
