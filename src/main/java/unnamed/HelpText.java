/*
 * Holds three Vietnamese help-text lines as a public static String array, indexed from zero.
 */
package unnamed;

public class HelpText {

	public static String[] helpLines = {"Hãy lặn và săn lùng những bức hình tuyệt đẹp dưới đáy biển sâu thăm.", "Cách chơi:", "Sử dụng phím 4,6,2 và 8 để lặn. Ấn phím số 5 để chụp hình. Nếu bạn muốn không lặn nữa, lên bờ sớm ấn phím 0."};
}
