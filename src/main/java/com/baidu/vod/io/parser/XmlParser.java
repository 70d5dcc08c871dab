/*
 * Turns XML into a list of AuthBean objects with Android's XmlPullParser, walking the events in
 * one loop and filling fields as their start tags go by. The String overload starts a bean and a
 * fresh list at each body start tag, copies the text of each known element into that bean, and
 * adds the bean at the body end tag. The InputStream overload follows the same pattern with book,
 * id, name and price elements. Both log exceptions and return whatever list exists at that point,
 * which can be null.
 */
package com.baidu.vod.io.parser;

import android.util.Xml;

import com.baidu.sapi2.ui.AuthBean;
import com.baidu.vod.util.NetDiskLog;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析xml为AuthBean列表
 * 
 * 
 */
public class XmlParser {
	/**
	 * Tag for every log line written by this parser.
	 */
	private String logTag = "XmlParser";

	/**
	 * Returns null if no body start tag is reached before parsing ends or fails.
	 */
	public List<?> parse(String xmlBook) {
		// 定义一个list集合对象
		List<AuthBean> list = null;
		// 序列化的对象
		AuthBean authBean = null;
		// 创建一个xml解析器
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new StringReader(xmlBook));
			// 触发第一个事件
			int eventType = parser.getEventType();

			// 判断当前事件是否为文档结束事件
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:// 文档开始事件
					break;
				case XmlPullParser.START_TAG:// 开始元素事件
					if (parser.getName().equals(XmlTags.XML_BODY)) {
						// Because the list is created here, a second body start tag discards any
						// bean added earlier, so only the last body's bean is returned.
						list = new ArrayList<AuthBean>();
						authBean = new AuthBean();
						// This extra next() consumes the event right after the body start tag, so
						// the switch never sees that event, and the loop's own next() moves on
						// from there.
						int idd = parser.next();
						NetDiskLog.i(logTag, "parse::eventType::"+idd);
					}
					else if (parser.getName().equals(XmlTags.XML_IS_BINDED)) {
						// Each field branch advances once to the element's text event and reads it
						// with getText, and the loop's next() then reaches the element's end tag.
						// A field tag met before any body start leaves authBean null, so the
						// assignment throws and parsing stops with list still null.
						parser.next();
						// Non-numeric text makes Integer.valueOf throw NumberFormatException. The
						// outer catch logs it, and the list comes back without the current bean,
						// which is only added at the body end tag; for example, is_binded text
						// "abc" in the first body returns an empty list.
						authBean.isBinded = Integer.valueOf(parser.getText());
						NetDiskLog.i(logTag, "parse::isBinded::"+authBean.isBinded);
					}
					else if (parser.getName().equals(XmlTags.XML_BDUSS)) {
						parser.next();
						authBean.bduss = parser.getText();
						// Only whether bduss is present is logged, never its value, and
						// phoenix_token below is logged the same way.
						NetDiskLog.i(logTag, "parse::bduss::"+(authBean.bduss == null ? null : "***"));
					}
					else if (parser.getName().equals(XmlTags.XML_BDUID)) {
						parser.next();
						authBean.bduid = parser.getText();
						NetDiskLog.i(logTag, "parse::bduid::"+authBean.bduid);
					}
					else if (parser.getName().equals(XmlTags.XML_PHOENIX_TOKEN)) {
						parser.next();
						authBean.phoenixToken = parser.getText();
						NetDiskLog.i(logTag, "parse::phoenixToken::"+(authBean.phoenixToken == null ? null : "***"));
					} 
					else if (parser.getName().equals(XmlTags.XML_PASSPORT_UNAME)) {
						parser.next();
						authBean.passportUname = parser.getText();
						NetDiskLog.i(logTag, "parse::passportUname::"+authBean.passportUname);
					} 
					else if (parser.getName().equals(XmlTags.XML_OS_USERNAME)) {
						parser.next();
						authBean.osUsername = parser.getText();
						NetDiskLog.i(logTag, "parse::osUsername::"+authBean.osUsername);
					} 
					else if (parser.getName().equals(XmlTags.XML_DISPLAY_NAME)) {
						parser.next();
						authBean.osUsername = parser.getText();
						NetDiskLog.i(logTag, "parse::display_name::"+authBean.osUsername);
					}
					else if (parser.getName().equals(XmlTags.XML_OS_SEX)) {
						parser.next();
						authBean.osSex = parser.getText();
						NetDiskLog.i(logTag, "parse::osSex::"+authBean.osSex);
					} 
					else if (parser.getName().equals(XmlTags.XML_OS_HEADURL)) {
						parser.next();
						authBean.osHeadurl = parser.getText();
						NetDiskLog.i(logTag, "parse::osHeadurl::"+authBean.osHeadurl);
					} 
					else if (parser.getName().equals(XmlTags.XML_OS_TYPE)) {
						parser.next();
						authBean.osType = parser.getText();
						NetDiskLog.i(logTag, "parse::osType::"+authBean.osType);
					} 
					else if (parser.getName().equals(XmlTags.XML_OS_ERROR_CODE)) {
						parser.next();
						// error_code is parsed like is_binded, with the same outcome for
						// non-numeric text.
						authBean.errorCode = Integer.valueOf(parser.getText());
						NetDiskLog.i(logTag, "parse::errorCode::"+authBean.errorCode);
					} 
					else if (parser.getName().equals(XmlTags.XML_OS_ERROR_DESCRIPTION)) {
						parser.next();
						authBean.errorDescription = parser.getText();
						NetDiskLog.i(logTag, "parse::errorDescription::"+authBean.errorDescription);
					} 
					
					break;
				case XmlPullParser.END_TAG:// 结束元素事件
					NetDiskLog.i(logTag, "parse::parser.getName()::"+parser.getName()+parser.getName().equals(XmlTags.XML_BDUSS));
					if (parser.getName().equals(XmlTags.XML_BODY)) {
						// 遇到body元素结束，则将得到的对象添加到集合当中
						NetDiskLog.i(logTag, "parse::otherAuthBean::"+authBean.toString());
						
						// Clearing authBean means field tags after this end tag throw until the
						// next body start.
						list.add(authBean);
						authBean = null;
					}
					break;
				default:
					break;
				}
				// 进入下一个元素并触发相应事件
				eventType = parser.next();
				NetDiskLog.i(logTag, "parse::while::"+eventType);
			}
		} catch (Exception e) {
			// Any failure, including XML syntax errors, ends the walk, but the list built so far
			// is still returned.
			NetDiskLog.e(logTag,"parse::"+e.toString(), e);
		}
		return list;
	}

	/**
	 * list is created on the initial START_DOCUMENT event, so the result is null only if setInput
	 * or getEventType throws.
	 */
	public List<?> parse(InputStream xmlBook){
		// 定义一个书籍的list集合对象
		List<AuthBean> list = null;
		// 序列化的对象
		AuthBean authBean = null;
		// 创建一个xml解析器
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(xmlBook, "UTF-8");
			// 触发第一个事件
			int eventType = parser.getEventType();

			// 判断当前事件是否为文档结束事件
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:// 文档开始事件,可以进行数据初始化处理
					list = new ArrayList<AuthBean>();
					break;
				case XmlPullParser.START_TAG:// 开始元素事件
					if (parser.getName().equals("book")) {
						// A book start tag begins a new bean. id text goes to isBinded through
						// Integer.parseInt and name text to osUsername, while price text is
						// stepped over without being stored.
						authBean = new AuthBean();
					}
					else if (parser.getName().equals("id")) {
						parser.next();
						authBean.isBinded = Integer.parseInt(parser.getText());
					}
					else if (parser.getName().equals("name")) {
						parser.next();
						authBean.osUsername = parser.getText();
					} 
					else if (parser.getName().equals("price")) {
						parser.next();
					}
					
					break;
				case XmlPullParser.END_TAG:// 结束元素事件
					if (parser.getName().equals("book")) {
						// 如果遇到了book元素结束，则将得到的book对象添加到books集合当中
						list.add(authBean);
						authBean = null;
					}
					break;
				default:
					break;
				}
				// 进入下一个元素并触发相应事件
				eventType = parser.next();
			}
		} catch (Exception e) {
			// A failure, such as non-numeric id text, stops parsing and returns the beans
			// completed so far.
			NetDiskLog.e(logTag,"paseInputStream::", e);
		}
		return list;
	}
}
