package me.evdanor.switchbutton;

/**
 * 自动生成的全局资源类，声明了各种资源组范围
 * 
 */
public final class R {
    public static final class attr {
        /** 边框图像 */
        public static final int frameDrawable = 0x7f0101bc;
        /** 按钮图像 */
        public static final int sliderDrawable = 0x7f0101bf;
        /** 状态(ON、OFF)图像 */
        public static final int stateDrawable = 0x7f0101bd;
        /** 状态遮罩图像 */
        public static final int stateMaskDrawable = 0x7f0101be;
        /** 与文字的间距 */
        public static final int withTextInterval = 0x7f0101c0;
    }

    public static final class styleable {
        public static final int[] SwitchButton = {
            0x7f0101bc, 0x7f0101bd, 0x7f0101be, 0x7f0101bf,
            0x7f0101c0
        };
        /**
		 * 边框图像
		 */
        public static final int SwitchButton_frameDrawable = 0;
        /**
		 * 按钮图像
		 */
        public static final int SwitchButton_sliderDrawable = 3;
        /**
		 * 状态(ON、OFF)图像
		 */
        public static final int SwitchButton_stateDrawable = 1;
        /**
		 * 状态遮罩图像
		 */
        public static final int SwitchButton_stateMaskDrawable = 2;
        /**
		 * 与文字的间距
		 */
        public static final int SwitchButton_withTextInterval = 4;
    }
}
