/*
 * Builds context-menu items for one target view. hits accepts a build event only when its target
 * is that same view instance. fillInMenu then runs the prepareMenu hook and passes each action
 * returned by the subclass's getActions to the inherited fillMenuBySingleAction. The target can be
 * swapped after construction, and wannaClickShow makes a plain click on the target open its
 * context menu. IdentifierComparator counts two builders as matching only when both target and
 * identifier are the same object references.
 */
package cyrarex.android.activities.extenders;

import android.view.ContextMenu;
import android.view.View;

import java.util.Comparator;
import java.util.List;

import cyrarex.android.utilities.EmptyUtil;
import cyrarex.android.utilities.ExceptionUtil;

/**
 * 用于添加一个上下文菜单的构造处理的基类。
 */
public abstract class ContextMenuItemBuilderListenerBase extends
        ActionMenuItemBuilderListenerBase<ContextMenu, ContextMenuBuildEventArgs> {
    /**
     * clickShow : 对应的控件，被点击的时候是否要显示上下文菜单。 
     * target : 使用上下文菜单的目标View
     * identifier : 每个动作的标识符。
     */
    private boolean clickShow = false;
    private View target;
    private final Object identifier;

    public ContextMenuItemBuilderListenerBase(Object identifier, View target) {
        this(identifier, target, false);
    }

    public ContextMenuItemBuilderListenerBase(Object identifier, View target, boolean clickShow) {
        // Only the constructor checks target for null; setTarget does not repeat the check.
        ExceptionUtil.assertArgumentNotNull(target, "target");

        this.identifier = identifier;
        this.target = target;
        this.clickShow = clickShow;
    }

    public final Object getIdentifier() {
        return identifier;
    }

    public View getTarget() {
        return target;
    }

    public final void setTarget(View target) {
        this.target = target;
    }

    public final boolean isClickShow() {
        return clickShow;
    }

    @Override
    public boolean hits(ContextMenuBuildEventArgs eventArgs) {
        // Views are compared by reference, so a distinct but similar view never matches; a null
        // eventArgs never matches either.
        return eventArgs != null && this.getTarget() == eventArgs.getTarget();
    }

    @Override
    public final void fillInMenu(ContextMenu menu, ContextMenuBuildEventArgs eventArgs) {
        // A null menu or null args leaves the menu untouched and skips prepareMenu as well.
        if (null == menu || null == eventArgs) {
            return;
        }
        View view = eventArgs.getTarget();
        ContextMenu.ContextMenuInfo menuInfo = eventArgs.getMenuInfo();

        prepareMenu(menu, view, menuInfo);

        List<? extends ActionForMenu> actions = getActions(menuInfo);
        // A null or empty action list adds no items, but prepareMenu has already run.
        if (!EmptyUtil.isEmpty(actions)) {
            for (ActionForMenu action : actions) {
                fillMenuBySingleAction(menu, action);
            }
        }
    }

    protected abstract List<? extends ActionForMenu> getActions(ContextMenu.ContextMenuInfo menuInfo);

    /**
     * 做菜单浮现之前的准备工作。
     * @param menu 菜单对象。 
     * @param view 弹出菜单的控件。
     * @param menuInfo 菜单附加信息。
     */
    protected void prepareMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    }

    public void wannaClickShow() {
        // Replaces any click listener already set on the current target; a later setTarget does
        // not move this listener.
        this.getTarget().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.showContextMenu();
            }
        });
    }

    /**
     * 目标控件相同且标识符相同（均不为空）时返回0，否则返回1。
     */
    public static class IdentifierComparator implements Comparator<ContextMenuItemBuilderListenerBase> {
        @Override
        public int compare(ContextMenuItemBuilderListenerBase object1, ContextMenuItemBuilderListenerBase object2) {
            // Returns only 0 or 1, so it tells a match from a non-match but gives no ordering;
            // null identifiers never match unless both arguments are the same builder.
            return (object1 == object2 || object1 != null && object2 != null && object1.getTarget() == object2
                    .getTarget() && object1.getIdentifier() != null && object2.getIdentifier() != null && object1
                    .getIdentifier() == object2.getIdentifier()) ? 0 : 1;
        }
    }
}
