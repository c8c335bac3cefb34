/*
 * Declares the tab entries as shared constants, each built when the class loads from a label, a
 * tab selector drawable, a string resource and the fragment class for that tab.
 */
package com.zenvafen.app.fragment;

import com.zenvafen.app.R;
import com.zenvafen.app.data.FragmentItemInfo;

public final class  FragmentManager {

    /**
     * This entry reuses the label, selector and string resource of the FollowFragment entry but
     * names MessageFragment as its class.
     */
    public final static FragmentItemInfo MessageFragment = new FragmentItemInfo("关注", R.drawable.selector_tab_follow, R.string.text_follow, com.zenvafen.app.fragment.MessageFragment.class);

    /**
     * The simple names in HomeFragment.class and FollowFragment.class resolve to the fragment
     * types in this package, because a class literal names a type, not the constant of the same
     * name.
     */
    public final static FragmentItemInfo HomeFragment = new FragmentItemInfo("消息", R.drawable.selector_tab_msg, R.string.main_home, HomeFragment.class);
    public final static FragmentItemInfo FollowFragment = new FragmentItemInfo("关注", R.drawable.selector_tab_follow, R.string.text_follow, FollowFragment.class);
    public final static FragmentItemInfo ApplyFragment = new FragmentItemInfo("应用", R.drawable.selector_tab_apply, R.string.main_apply, com.zenvafen.app.fragment.ApplyFragment.class);
    public final static FragmentItemInfo LinkmanFragment = new FragmentItemInfo("联系人", R.drawable.selector_tab_linkman, R.string.main_linkman, com.zenvafen.app.fragment.LinkmanFragment.class);
    public final static FragmentItemInfo MineFragment = new FragmentItemInfo("我的", R.drawable.selector_tab_mine, R.string.main_mine, com.zenvafen.app.fragment.MineFragment.class);
    public final static FragmentItemInfo ScheduleFragment = new FragmentItemInfo("日程", R.drawable.selector_tab_schedule, R.string.main_schedule, com.zenvafen.app.fragment.ScheduleFragment.class);


}
