/*
 * Builds the query string for a signed GET request. It appends device and app fields, turns the
 * command list into a JSON array, and signs the app key, app id, channel id and that JSON
 * together. The list must be set through setCommandList before getGetRequestParams is called. This
 * class supplies no POST entity, settings or headers; each of those getters returns null.
 */
package com.zenlanor.sdk.base;

import android.content.Context;

import com.zenlanor.framework.base.LogUtil;
import com.zenlanor.framework.http.RequestPackage;
import com.zenlanor.framework.utils.UrlEncodeUtil;
import com.zenlanor.sdk.core.SdkCore;
import com.zenlanor.sdk.util.DeviceUtil;
import com.zenlanor.sdk.util.SignUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CommandPackage implements RequestPackage {
	/**
	 * Stays null until setCommandList is called. Each Hashtable becomes one JSON object, in list
	 * order.
	 */
	private ArrayList<Hashtable<String, Object>> commandList;

	@Override
	public String getGetRequestParams() {
		Context context = SdkCore.getContext();

		StringBuilder sb = new StringBuilder();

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
		// If the list is null, or a put throws, jsonparam stays the empty string. The request
		// still goes out, with the sign computed without any JSON.
		if (commandList != null && commandList.size() >= 0) {
			int size = commandList.size();
			try {
				JSONArray array = new JSONArray();

				Hashtable<String, Object> hashmap;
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
		// The sign covers the raw JSON, not the encoded form that was appended. For example, key
		// "k", appId 12, channelId 3 and jsonparam "[]" give "k123[]".
		String data = key + appId + channelId + jsonparam;

		String sign = SignUtil.sign(data);

		sb.append("&sign=" + sign);
		// Every field starts with "&", so the result begins with "&".
		String str = sb.toString();
		LogUtil.d("request", str);
		return str;
	}

	@Override
	public HttpEntity getPostRequestEntity() {
		return null;
	}

	@Override
	public Hashtable<String, Object> getSettings() {
		return null;
	}

	public void setCommandList(
			ArrayList<Hashtable<String, Object>> cmdList) {
		this.commandList = cmdList;
	}

	@Override
	public int getRequestType() {
		return 1;
	}

	@Override
	public Hashtable<String, String> getRequestHeaders() {
		return null;
	}
}
