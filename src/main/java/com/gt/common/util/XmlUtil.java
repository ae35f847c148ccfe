/*
 * Parses an XML file into a DOM root and finds elements under it by slash-separated tag-name
 * paths, returning the first match, its text or an attribute. Failures while parsing are swallowed
 * and come back as a null root.
 */
package com.gt.common.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtil {
	
	/**
	 * 解析XML文件，返回根元素
	 * @param filePath
	 * @return
	 * @throws FileNotFoundException
	 */
	public static Element parseXml(String filePath) throws FileNotFoundException{
	    InputStream inputStream = new FileInputStream(filePath);
		Element docEle = null;
		DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
		// 禁止解析外部实体
		try {
			// A parser lacking one of these features throws here, which skips the remaining calls
			// in this block but still lets parsing go ahead.
			dbfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbfactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (Exception e) {
		}
		dbfactory.setExpandEntityReferences(false);
		try {
			DocumentBuilder dbBuilder = dbfactory.newDocumentBuilder();
			Document dom = dbBuilder.parse(inputStream);
			docEle = dom.getDocumentElement();
		} catch (Exception e) {
		}
		return docEle;
	}
	
	/**
	 * 使用指定路径获取节点
	 * @param element 元素
	 * @param fullPath 路径，父子节点名称使用'/'分割，如ApplianceConfig/ProductCode/productinformation/CmgInfo/CmgInfoItem
	 * @return
	 */
	public static NodeList getNodeListByPath(Element element,String fullPath){
		NodeList list = null;
		// Only a slash after position 0 takes the path branch, so "/a/b" searches for a tag
		// literally named "/a/b".
		if(fullPath.indexOf("/")>0){
			String[] paths = fullPath.split("/");
			Element childElement = element;
			for(String path : paths){
				if(null != childElement){
					// getElementsByTagName matches descendants at any depth. A step that finds
					// nothing keeps the previous element, and the last step's list is returned, so
					// "a/b" gives every b under the first a.
					list = childElement.getElementsByTagName(path);
					if(list.getLength()>0){
						childElement = (Element) list.item(0);
					}
				}
			}
		}else{
			list = element.getElementsByTagName(fullPath);
		}
		return list;
	}
	
	/**
	 * 使用指定路径获取节点
	 * @param element 元素
	 * @param fullPath 路径，父子节点名称使用'/'分割，如ApplianceConfig/ProductCode/productinformation/CmgInfo/CmgInfoItem
	 * @return
	 */
	public static Element getElementByPath(Element element,String fullPath){
		NodeList nodeList = getNodeListByPath(element,fullPath);
		Element ele = null;
		if(nodeList.getLength()>0){
			ele = (Element) nodeList.item(0);
		}
		return ele;
	}
	
	/**
	 * 获取节点对应NodeValue
	 * @param ele
	 * @return
	 */
	public static String getNodeValue(Element ele){
		StringBuffer value = new StringBuffer("");
		if(null != ele){
			NodeList nodeList = ele.getChildNodes();
			for(int i =0;i<nodeList.getLength();i++){
				Node node = nodeList.item(i);
				// Each child's node value is appended in document order, and the whole is then
				// trimmed; a null element gives an empty string.
				value.append(node.getNodeValue());
			}
		}
		return value.toString().trim();
	}
	
	/**
	 * 获取节点对应设置属性值
	 * @param ele 元素节点
	 * @param attributeName 
	 * @return
	 */
	public static String getNodeAttributeValue(Element ele,String attributeName){
		// DOM returns an empty string, not null, when the attribute is absent.
		return ele.getAttribute(attributeName);
	}
	
}
