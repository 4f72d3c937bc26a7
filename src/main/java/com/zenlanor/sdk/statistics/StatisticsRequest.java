/*
 * Builds a signed statistics request in two forms: a GET query string and a UTF-8 form-encoded
 * POST entity. Both forms carry the same fields and the same sign. send() checks the network and
 * canSend(), then lets the subclass fill the shared command list through setCommandList. It then
 * passes this object to MyHttpClient as both the request and the response package. setContext
 * routes the reply to handleResponse or handleError. Subclasses can override either handler and
 * canSend.
 */
package com.zenlanor.sdk.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenlanor.framework.base.LogUtil;
import com.zenlanor.framework.http.MyHttpClient;
import com.zenlanor.framework.http.RequestPackage;
import com.zenlanor.framework.http.ResponsePackage;
import com.zenlanor.framework.utils.UrlEncodeUtil;
import com.zenlanor.sdk.core.SdkCore;
import com.zenlanor.sdk.util.DeviceUtil;
import com.zenlanor.sdk.util.NetworkUtil;
import com.zenlanor.sdk.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统计请求包
 * */
public abstract class StatisticsRequest implements RequestPackage, ResponsePackage {
	/**
	 * Created empty, so with no commands jsonparam becomes "[]". It is private, so subclasses
	 * reach it only through the list that send() hands to setCommandList. This class never clears
	 * it, so entries added during one send() remain for the next.
	 */
	private ArrayList<HashMap<String, Object>> commandList = new ArrayList<HashMap<String, Object>>();

	@Override
	public String getGetRequestParams() {
		Context context = SdkCore.getContext();

		StringBuilder sb = new StringBuilder();

		// Only imei, model and appversionname are URL-encoded here. The other fields are numbers
		// or SDK values and are appended as they are.
		sb.append("&imei=" + UrlEncodeUtil.encode(DeviceUtil.getImei(context)));
		sb.append("&model=" + UrlEncodeUtil.encode(DeviceUtil.getModel()));
		sb.append("&nettype=" + DeviceUtil.getNetType(context));
		sb.append("&appid=" + SdkCore.getAppId());
		sb.append("&platform=1");
		sb.append("&sdktype=" + SdkCore.getSdkType());
		sb.append("&sdkversioncode=" + SdkCore.getSdkVersionCode());
		sb.append("&sdkversionname=" + SdkCore.getSdkVersionName());
		sb.append("&appversioncode=" + DeviceUtil.getAppVersionCode(context));
		sb.append("&appversionname=" + UrlEncodeUtil.encode(DeviceUtil.getAppVersionName(context)));
		sb.append("&channelid=" + SdkCore.getChannelId());

		// ============ 需要序列化处理的入参 ===================
		String jsonparam = "";
		// Same serialization as the POST builder. Each map becomes one JSON object, and a failing
		// put leaves jsonparam as the empty string.
		if (commandList != null && commandList.size() >= 0) {
			int size = commandList.size();
			try {
				JSONArray array = new JSONArray();

				HashMap<String, Object> hashmap;
				JSONObject json;
				for (int i = 0; i < size; i++) {
					hashmap = commandList.get(i);
					json = new JSONObject();
					Set<String> keys = hashmap.keySet();

					for (String key : keys) {
						json.put(key, hashmap.get(key));
					}
					array.put(json);
				}
				jsonparam = array.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		sb.append("&jsonparam=" + UrlEncodeUtil.encode(jsonparam));
		String key = SdkCore.getAppKey();
		long appId = SdkCore.getAppId();
		long channelId = SdkCore.getChannelId();
		// The signed string is built the same way in both builders. For the same list, GET and
		// POST therefore carry the same sign.
		String data = key + appId + channelId + jsonparam;

		String sign = SignUtil.sign(data);

		sb.append("&sign=" + sign);
		String str = sb.toString();
		LogUtil.d("cystatic", str);
		return str;
	}

	@Override
	public HttpEntity getPostRequestEntity() {
		Context context = SdkCore.getContext();

		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		BasicNameValuePair bnvp;
		// Values are added unencoded. UrlEncodedFormEntity encodes all of them as UTF-8 when the
		// entity is built.
		bnvp = new BasicNameValuePair("imei", DeviceUtil.getImei(context));
		params.add(bnvp);
		bnvp = new BasicNameValuePair("model", DeviceUtil.getModel());
		params.add(bnvp);
		bnvp = new BasicNameValuePair("nettype", String.valueOf(DeviceUtil.getNetType(context)));
		params.add(bnvp);
		bnvp = new BasicNameValuePair("appid", String.valueOf(SdkCore.getAppId()));
		params.add(bnvp);
		bnvp = new BasicNameValuePair("platform", "1");
		params.add(bnvp);
		bnvp = new BasicNameValuePair("sdktype", String.valueOf(SdkCore.getSdkType()));
		params.add(bnvp);
		bnvp = new BasicNameValuePair("sdkversioncode", String.valueOf(SdkCore.getSdkVersionCode()));
		params.add(bnvp);
		bnvp = new BasicNameValuePair("sdkversionname", SdkCore.getSdkVersionName());
		params.add(bnvp);
		bnvp = new BasicNameValuePair("appversioncode", String.valueOf(DeviceUtil.getAppVersionCode(context)));
		params.add(bnvp);
		bnvp = new BasicNameValuePair("appversionname", DeviceUtil.getAppVersionName(context));
		params.add(bnvp);
		bnvp = new BasicNameValuePair("channelid", String.valueOf(SdkCore.getChannelId()));
		params.add(bnvp);

		// ============ 需要序列化处理的入参 ===================
		String jsonparam = "";
		if (commandList != null && commandList.size() >= 0) {
			int size = commandList.size();
			try {
				JSONArray array = new JSONArray();

				HashMap<String, Object> hashmap;
				JSONObject json;
				for (int i = 0; i < size; i++) {
					hashmap = commandList.get(i);
					json = new JSONObject();
					Set<String> keys = hashmap.keySet();

					for (String key : keys) {
						json.put(key, hashmap.get(key));
					}
					array.put(json);
				}
				jsonparam = array.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		bnvp = new BasicNameValuePair("jsonparam", jsonparam);
		params.add(bnvp);
		String key = SdkCore.getAppKey();
		long appId = SdkCore.getAppId();
		long channelId = SdkCore.getChannelId();
		String data = key + appId + channelId + jsonparam;
		String sign = SignUtil.sign(data);
		bnvp = new BasicNameValuePair("sign", sign);
		params.add(bnvp);

		// If building the entity throws, the exception is dropped and null is returned.
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(params, "utf-8");
		} catch (Exception e) {
		}
		return entity;
	}

	@Override
	public Hashtable<String, Object> getSettings() {
		return null;
	}

	@Override
	public int getRequestType() {
		return 1;
	}

	@Override
	public Hashtable<String, String> getRequestHeaders() {
		return null;
	}

	@Override
	public void getResponseData(Object result) {
	}

	@Override
	public String getUrl() {
		// Fixed endpoint. Subclasses may override it, and send() rejects an empty result.
		return "http://stats.example/index.php?r=dispatch/index";
	}

	/**
	 * Each check runs in order, and any failure reports to handleError and returns before a
	 * request is made. setCommandList runs only after both checks pass.
	 */
	public void send() {
		Context context = SdkCore.getContext();
		if (!NetworkUtil.isNetworkAvailable(context)) {
			handleError("network error");
			return;
		}
		
		if (!canSend()) {
			handleError("can't send");
			return;
		}
		
		// Passes the private list in, so entries the subclass adds appear in the JSON that both
		// builders produce.
		setCommandList(commandList);
		
		try {
			// 检查参数
			String url = getUrl();
			if (TextUtils.isEmpty(url)) {
				handleError("url illegal");
			} else {
				MyHttpClient.request(this, this);
				LogUtil.d("cystatic", this.toString());
			}
		} catch (Exception e) {
			// Any exception from getUrl or the request call is reported as "server error".
			handleError("server error");
		}
	}

	@Override
	public void setContext(byte[] response) {
		// A null response counts as a server error, and non-null bytes go to handleResponse.
		if (response != null) {
			handleResponse(response);
		} else {
			handleError("server error");
		}
	}

	/**
	 * 回调处理服务器返回数据，默认打印日志
	 * 
	 * @param response
	 *            服务器返回的数据
	 */
	public void handleResponse(byte[] response){
		// Decodes the bytes with the platform default charset before logging them.
		LogUtil.d("cystatic", "doWithResult->" + new String(response));
	}

	/**
	 * 执行请求动作的异常处理方法，默认打印日志
	 * 
	 * @param error
	 *            异常的错误信息
	 */
	public void handleError(String error) {
		LogUtil.d("cystatic", "onFaile->" + error);
	}
	
	/**
	 * 是否可以发送
	 * */
	public boolean canSend() {
		// The default lets every send through. Override it to block a send; send() then reports
		// "can't send".
		return true;
	}

	public abstract void setCommandList(
			ArrayList<HashMap<String, Object>> cmdList);
}
