package cyrarex.android;

/**
 * Automatically-generated resource map class.
 */
public final class R {
	public static final class attr {
		public static final int anchorView=2130837545;
		public static final int bottom=2130837567;
		public static final int boundaryView=2130837570;
		public static final int contentLayout=2130837624;
		/**
		 * 设定默认的图形资源。
		 */
		public static final int defaultDrawable=2130837637;
		/**
		 * 不处理远程图片, 只显示缺省的图形和Loading的图形，一般用
		 * 在把该图形控件用在一个资源丰富的界面，为了节省流量
		 */
		public static final int defaultOnly=2130837638;
		public static final int edgePath=2130837651;
		/**
		 * 空场景布局对象的id。
		 * 如果要关联资源，名称需要设置成： 
		 * <code>@+id/emptyViewLayout</code>
		 */
		public static final int emptyViewLayout=2130837656;
		/**
		 * 流式控件中子元素的排列方向。 
		 * 两个方向： 
		 * <ul> <li>从上倒下：Flood的含义：洪水
		 * <li>从左到右：
		 * <ul>
		 */
		public static final int flowDirection=2130837675;
		/**
		 * 头部视图的布局id。
		 * 如果要关联资源，名称需要设置成： 
		 * <code>@+id/headerViewLayout</code>
		 */
		public static final int headerViewLayout=2130837684;
		/**
		 * 直角顶的对边宽的另一半，也就是构成直角顶的2条边内切圆半径，
		 * 同时也决定了直角顶有多“平”。
		 */
		public static final int hemline=2130837686;
		/**
		 * 形状初始的尺寸。
		 */
		public static final int initialSize=2130837701;
		/**
		 * 泳道的数量。 
		 */
		public static final int lanesCount=2130837711;
		/**
		 * 指定布局中控件的绘制顺序的数字，数字越小绘制越早。不能与其他控件重复。
		 */
		public static final int layout_drawOrder=2130837761;
		/**
		 * 指定布局中控件的度量顺序的数字，数字越小度量越早。不能与其他控件重复。
		 */
		public static final int layout_measureOrder=2130837772;
		public static final int left=2130837776;
		/**
		 * 当尺寸在边界属性指定的控件所占空间之内时的增量： 
		 * 正值的时候，当控件尺寸增大的时候，增量是负的。
		 * 负值的时候，当控件尺寸增大的时候，增量是正数。
		 * 
		 */
		public static final int offsetToSizeRate=2130837811;
		/**
		 * 布局的流动方向。 
		 * 两个方向： 
		 * <ul> <li>从上倒下：
		 * Flood的含义：洪水，实际代表的是水平排列
		 * <li>从左到右：实际代表的是垂直排列
		 * <ul>
		 */
		public static final int orientation=2130837812;
		/**
		 * 直角顶点和尺寸容器中心点之间的位置关系： 
		 * 
		 * <ul>
		 * <li>-1：直角顶点在中心点以3/2-2方向的延长线上
		 * <li>0：直角顶点在中心点上
		 * <li>1：直角顶点在中心点以3/2-1方向的延长线上
		 * </ul>
		 */
		public static final int position=2130837827;
		public static final int radiusBottomLeftX=2130837835;
		public static final int radiusBottomLeftY=2130837836;
		public static final int radiusBottomRightX=2130837837;
		public static final int radiusBottomRightY=2130837838;
		public static final int radiusTopLeftX=2130837839;
		public static final int radiusTopLeftY=2130837840;
		public static final int radiusTopRightX=2130837841;
		public static final int radiusTopRightY=2130837842;
		/**
		 *               -------(moveTo)-------
		 *              |                     |
		 *             c1                    c2
		 *              *                     *
		 *              |                     |
		 *            (moveTo)              (moveTo)
		 *              |                     |
		 *             |------------*-------|
		 *           originP      c
		 * 
		 * 
		 */
		public static final int radiusX=2130837843;
		/**
		 * Draw path     
		 * 形状的Y坐标的半径。
		 */
		public static final int radiusY=2130837844;
		/**
		 * 内边距，用像素表示。
		 * <ul> 
		 * <li>bottom
		 * <li>left
		 * <li>right
		 * <li>top
		 * </ul>
		 * 
		 */
		public static final int right=2130837849;
		public static final int shrinkingDurationInMill=2130837862;
		/**
		 * 当“缩放视图”的尺寸小于或等于该属性值时，触发工作动画。
		 */
		public static final int sizeTriggerWorking=2130837864;
		/**
		 * 当“缩放视图”处于工作时，显示的尺寸。（依据视图的布局方向）
		 */
		public static final int sizeWhenWorking=2130837865;
		/**
		 * 直角对边宽的1/2
		 */
		public static final int tall=2130837905;
		public static final int top=2130837976;
		public static final int waitingDrawable=2130837982;
		/**
		 * 等待Drawable显示的方式。
		 */
		public static final int waitingDrawableBehavior=2130837983;
		/**
		 * 等待Drawable转换显示的时间长度
		 */
		public static final int waitingDrawableDuration=2130837984;
		/**
		 * 布局尺寸的X轴长度，可能的话，也可以用“占父控件的百分比”来表示。
		 */
		public static final int width=2130837991;
	}
	public static final class id {
		public static final int bottom=2131165231;
		/**
		 * 水平排列
		 */
		public static final int horizontal=2131165542;
		/**
		 * X左坐标
		 */
		public static final int left=2131165675;
		/**
		 * 流动方向从左到右
		 */
		public static final int leftToRight=2131165676;
		public static final int none=2131165793;
		/**
		 * X右坐标
		 */
		public static final int right=2131165887;
		/**
		 * Y上坐标
		 */
		public static final int top=2131166078;
		/**
		 * 流动方向从上到下
		 */
		public static final int topToBottom=2131166080;
		/**
		 * 垂直排列。
		 */
		public static final int vertical=2131166420;
	}
	public static final class style {
		/**
		 * 泳道式列表框控件的空白样式。
		 */
		public static final int Widget_Defaults_ListViewWithLanes=2131493271;
		/**
		 * “缩放视图”的样式。
		 */
		public static final int Widget_Defaults_ShrinkingView=2131493272;
	}
	public static final class styleable {
		public static final int[]Drawing_Path_Padding={
			2130837567, 2130837776, 2130837849, 2130837976
		};
		public static final int Drawing_Path_Padding_bottom=0;
		public static final int Drawing_Path_Padding_left=1;
		public static final int Drawing_Path_Padding_right=2;
		public static final int Drawing_Path_Padding_top=3;
		public static final int[]Drawing_Path_Size={
			2130837991
		};
		public static final int Drawing_Path_Size_width=0;
		public static final int[]Drawing_RectPath_Angle={
			2130837686, 2130837827, 2130837905
		};
		public static final int Drawing_RectPath_Angle_hemline=0;
		public static final int Drawing_RectPath_Angle_position=1;
		public static final int Drawing_RectPath_Angle_tall=2;
		public static final int[]Drawing_RectPath_Corner={
			2130837835, 2130837836, 2130837837, 2130837838, 2130837839, 2130837840, 2130837841, 2130837842, 2130837843, 2130837844
		};
		public static final int Drawing_RectPath_Corner_radiusBottomLeftX=0;
		public static final int Drawing_RectPath_Corner_radiusBottomLeftY=1;
		public static final int Drawing_RectPath_Corner_radiusBottomRightX=2;
		public static final int Drawing_RectPath_Corner_radiusBottomRightY=3;
		public static final int Drawing_RectPath_Corner_radiusTopLeftX=4;
		public static final int Drawing_RectPath_Corner_radiusTopLeftY=5;
		public static final int Drawing_RectPath_Corner_radiusTopRightX=6;
		public static final int Drawing_RectPath_Corner_radiusTopRightY=7;
		/**
		 * X坐标的半径。
		 */
		public static final int Drawing_RectPath_Corner_radiusX=8;
		public static final int Drawing_RectPath_Corner_radiusY=9;
		public static final int[]Widget_CustomPathEdgeLayout={
			2130837651
		};
		/**
		 * CustomPathEdgeLayout控件的属性。
		 * 
		 */
		public static final int Widget_CustomPathEdgeLayout_edgePath=0;
		public static final int[]Widget_ExtendedImageView={
			2130837637, 2130837638, 2130837982, 2130837983, 2130837984
		};
		/**
		 * ExtendedImageView control's attributes。<br>
		 * 设定默认的图形资源，并且可以不再处理远程图形。
		 * 两者并不互斥，这样可以实现开关的显示效果。
		 * 
		 */
		public static final int Widget_ExtendedImageView_defaultDrawable=0;
		/**
		 * 节省流量模式布尔类型配置属性，值为bool。
		 * 
		 */
		public static final int Widget_ExtendedImageView_defaultOnly=1;
		public static final int Widget_ExtendedImageView_waitingDrawable=2;
		public static final int Widget_ExtendedImageView_waitingDrawableBehavior=3;
		public static final int Widget_ExtendedImageView_waitingDrawableDuration=4;
		public static final int[]Widget_ExtendedLinearLayout_Layout={
			2130837761, 2130837772
		};
		public static final int Widget_ExtendedLinearLayout_Layout_layout_drawOrder=0;
		public static final int Widget_ExtendedLinearLayout_Layout_layout_measureOrder=1;
		public static final int[]Widget_LayoutWrapperView={
			2130837624
		};
		public static final int Widget_LayoutWrapperView_contentLayout=0;
		public static final int[]Widget_ListViewWithLanes={
			2130837656, 2130837675, 2130837684, 2130837711
		};
		public static final int Widget_ListViewWithLanes_emptyViewLayout=0;
		public static final int Widget_ListViewWithLanes_flowDirection=1;
		public static final int Widget_ListViewWithLanes_headerViewLayout=2;
		public static final int Widget_ListViewWithLanes_lanesCount=3;
		public static final int[]Widget_OverflowView={
			2130837545, 2130837570
		};
		/**
		 * 用于设置溢出视图的布局的属性。
		 */
		public static final int Widget_OverflowView_anchorView=0;
		public static final int Widget_OverflowView_boundaryView=1;
		public static final int[]Widget_ShrinkingView={
			2130837701, 2130837811, 2130837812, 2130837862, 2130837864, 2130837865
		};
		public static final int Widget_ShrinkingView_initialSize=0;
		public static final int Widget_ShrinkingView_offsetToSizeRate=1;
		public static final int Widget_ShrinkingView_orientation=2;
		public static final int Widget_ShrinkingView_shrinkingDurationInMill=3;
		public static final int Widget_ShrinkingView_sizeTriggerWorking=4;
		public static final int Widget_ShrinkingView_sizeWhenWorking=5;
	}
}
