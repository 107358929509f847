/*
 * Callback with one method that receives a single string of data.
 */
package cn.mivarex.toutiao.widget;

public interface WebViewJavaScriptFunction {

	void onJsFunctionCalled(String data);
}
