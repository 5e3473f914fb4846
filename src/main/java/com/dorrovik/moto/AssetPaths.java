/*
 * Holds only constant arrays of asset paths, grouped by the screen or model set that uses them:
 * fonts, menu screens, shared buttons, and textures for scenes, cars, the rider, motos and the
 * moto selection scene. Every path keeps its file extension, and the groups mix .jpg, .png and
 * .json files. The arrays are public static final, but as Java arrays their elements can still be
 * overwritten by any caller, so readers rely on nobody doing so.
 */
package com.dorrovik.moto;

public class AssetPaths {
	/**
	 * The base names of several entries (enter_sansman, car_name, store_coin, Arial_Italic,
	 * Arial_Regular and the four under number/) match the region names that
	 * CoverRenderer.loadFonts requests, so a rename must change both places together.
	 */
	public static final String[] fontPaths = { "Fonts/black.jpg", "Fonts/Arial_Regular.png", "Fonts/enter_sansman.png",
			"Fonts/car_name.png", "Fonts/number/boost_num.png", "Fonts/number/score_num.png",
			"Fonts/number/shuzi_03.png", "Fonts/number/shuzi_01.png", "Fonts/store_coin.png", "Fonts/white.jpg",
			"Fonts/slide_fg.png", "Fonts/slide_bg.png", // 滑条
			"Fonts/Arial_Italic.png", };
	
	/**
	 * Cover screen: one background image and a .json file listed next to it.
	 */
	public static final String[] coverTextures = {
		// 主菜单
			"Textures/MenuTextures/menus/cover_bg.jpg",
			"Textures/MenuTextures/menus/menu.json",
	};

	/**
	 * Start-scene panel images plus the panel's .json file.
	 */
	public static final String[] panelTextures = { // 开始场景
			"Textures/MenuTextures/panel/warning_64_32.png", "Textures/MenuTextures/panel/pointer.png",
			"Textures/MenuTextures/panel/panel.json" };

	/**
	 * The trailing comma and blank line add no element, so this group has two entries.
	 */
	public static final String[] gameOverTextures = { // 游戏结束场景
			"Textures/MenuTextures/gameover/gameover.json", "Textures/MenuTextures/gameover/gameovershuzi.png",

	};

	/**
	 * The tutorial, moto selection and store groups each consist of a single .json path.
	 */
	public static final String[] tutorialTextures = { "Textures/MenuTextures/tutorial/tutorial.json" };

	public static final String[] selectMotoTextures = { "Textures/MenuTextures/selectMoto/selectMoto.json", };

	public static final String[] storeTextures = { "Textures/MenuTextures/store/store.json", };
	
	/**
	 * Common menu textures: close and blue buttons in normal and pressed states, plus one chart
	 * background.
	 */
	public static final String[] commonTextures = {
			// 公共纹理
			"Textures/MenuTextures/common/btn_close_normal.png", "Textures/MenuTextures/common/btn_close_press.png",
			"Textures/MenuTextures/common/btnblue_press.png", "Textures/MenuTextures/common/btnblue_normal.png",
			"Textures/MenuTextures/common/weeklychart_bg.png",
	};

	/**
	 * Textures for the in-game scene models, 45 paths in no sorted order, mixing .jpg and .png
	 * files; any code that indexes this array depends on that order.
	 */
	public static final String[] sceneTextures = { // 游戏场景
			"Textures/ModelTextures/Scenes/dengxiang.jpg",
			"Textures/ModelTextures/Scenes/shandi_shachehen.png",
			"Textures/ModelTextures/Scenes/haishui.jpg",
			"Textures/ModelTextures/Scenes/xiaozhen_dimian.jpg",
			"Textures/ModelTextures/Scenes/xuedi_shachehen.png",
			"Textures/ModelTextures/Scenes/songshulin.png",
			"Textures/ModelTextures/Scenes/fengshugan.jpg",
			"Textures/ModelTextures/Scenes/xiaozhen_lumian.jpg",
			"Textures/ModelTextures/Scenes/diaoqiqo_xiugai.jpg",
			"Textures/ModelTextures/Scenes/fengshutouying-shachehen.png",
			"Textures/ModelTextures/Scenes/qiangzhuan.jpg",
			"Textures/ModelTextures/Scenes/shandi1.jpg",
			"Textures/ModelTextures/Scenes/yangguang.png",
			"Textures/ModelTextures/Scenes/shandi_paodao.jpg",
			"Textures/ModelTextures/Scenes/suidao_lumian.jpg",
			"Textures/ModelTextures/Scenes/shandi_cao.png",
			"Textures/ModelTextures/Scenes/xuedi.jpg",
			"Textures/ModelTextures/Scenes/shamo.jpg",
			"Textures/ModelTextures/Scenes/qita.jpg",
			"Textures/ModelTextures/Scenes/songshu2.png",
			"Textures/ModelTextures/Scenes/langan.png",
			"Textures/ModelTextures/Scenes/fengshuye.png",
			"Textures/ModelTextures/Scenes/shitou.jpg",
			"Textures/ModelTextures/Scenes/diaoqiao_shidun.jpg",
			"Textures/ModelTextures/Scenes/xiaozhen_touying.png",
			"Textures/ModelTextures/Scenes/suidao_dizhuan.jpg",
			"Textures/ModelTextures/Scenes/shukeng.jpg",
			"Textures/ModelTextures/Scenes/suidao_dutou.jpg",
			"Textures/ModelTextures/Scenes/suidao.jpg",
			"Textures/ModelTextures/Scenes/diaoqiao.png",
			"Textures/ModelTextures/Scenes/shamotouying-shachehen.png",
			"Textures/ModelTextures/Scenes/shu.png",
			"Textures/ModelTextures/Scenes/loufang_01.jpg",
			"Textures/ModelTextures/Scenes/shamo_zhiwu.png",
			"Textures/ModelTextures/Scenes/suidao_lumian-guodu.png",
			"Textures/ModelTextures/Scenes/shandi_kushu.png",
			"Textures/ModelTextures/Scenes/suidao_dutou2.jpg",
			"Textures/ModelTextures/Scenes/songshu1.png", "Textures/ModelTextures/Scenes/wa.jpg",
			"Textures/ModelTextures/Scenes/shamo_paodao.jpg", "Textures/ModelTextures/Scenes/st.jpg",
			"Textures/ModelTextures/Scenes/diaoqiao_touying-shachehen.png",
			"Textures/ModelTextures/Scenes/haishui_shang.png", "Textures/ModelTextures/Scenes/xiaozhen_dizhuan.jpg",
			"Textures/ModelTextures/Scenes/fengshu_dimian.jpg", };
	
	/**
	 * Car model textures, 15 paths; the trailing blank line adds no element.
	 */
	public static final String[] carTextures = { // 汽车
			"Textures/ModelTextures/Cars/qicheyingzi.png",
			"Textures/ModelTextures/Cars/TAXI.jpg",
			"Textures/ModelTextures/Cars/sanxiangche_taxi.jpg",
			"Textures/ModelTextures/Cars/Pickup_qing.jpg",
			"Textures/ModelTextures/Cars/wood.jpg",
			"Textures/ModelTextures/Cars/sanxiangche_bai.jpg",
			"Textures/ModelTextures/Cars/suv_lv.jpg",
			"Textures/ModelTextures/Cars/suv_zi.jpg",
			"Textures/ModelTextures/Cars/suv_lan.jpg",
			"Textures/ModelTextures/Cars/chedeng_hong.png",
			"Textures/ModelTextures/Cars/Pickup_huang.jpg",
			"Textures/ModelTextures/Cars/sanxiangche_paochei.jpg",
			"Textures/ModelTextures/Cars/Pickup_cheng.jpg",
			"Textures/ModelTextures/Cars/weiyi.jpg",
			"Textures/ModelTextures/Cars/chedeng_huang.png",

	};
	
	/**
	 * Rider texture group with a single entry.
	 */
	public static final String[] manTextures = {
			// 人物表情
			"Textures/ModelTextures/Man/girl.jpg",

	};
	
	/**
	 * Moto model textures, 15 paths mixing .jpg and .png files.
	 */
	public static final String[] motoTextures = {
		// 摩托车
		"Textures/ModelTextures/Motos/zisehuoyan01.png",
		"Textures/ModelTextures/Motos/huoyan_02.png",
		"Textures/ModelTextures/Motos/moto_yingzi.png",
		"Textures/ModelTextures/Motos/lansehuoyan02.png",
		"Textures/ModelTextures/Motos/moto06.jpg",
		"Textures/ModelTextures/Motos/moto05.jpg",
		"Textures/ModelTextures/Motos/lansehuoyan01.png",
		"Textures/ModelTextures/Motos/moto03.jpg",
		"Textures/ModelTextures/Motos/moto04.jpg",
		"Textures/ModelTextures/Motos/zisehuoyan02.png",
		"Textures/ModelTextures/Motos/qiliu.png",
		"Textures/ModelTextures/Motos/moto01.jpg",
		"Textures/ModelTextures/Motos/huoyan_03.png",
		"Textures/ModelTextures/Motos/huoyan_01.png",
		"Textures/ModelTextures/Motos/moto02.jpg",

	};

	/**
	 * Single texture for the moto selection scene.
	 */
	public static final String[] selectMotoSceneTextures = {
			// 选择摩托车场景
			"Textures/ModelTextures/SelectMoto/xuanche_jianbian.jpg", };

}
