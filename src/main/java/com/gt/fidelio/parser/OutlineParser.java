/*
 * Maps the attributes of one outline element onto an Outline: type, text, URL, key, guide_id and
 * image, with no child elements read. Each value is copied as a plain string. The file-path entry
 * loads a whole document, uses its root as the outline, and returns null with a printed stack
 * trace if anything throws.
 */
package com.gt.fidelio.parser;

import com.gt.common.util.XmlUtil;
import com.gt.fidelio.pojo.radio.Outline;

import org.w3c.dom.Element;

/**
 * 节点Parser类
 */
public class OutlineParser {

    /**
     * 解析XML文件
     */
    public static Outline parse(String filePath) {
        Outline outline = null;

        try {
            Element rootElement = XmlUtil.parseXml(filePath);
            outline = parse(rootElement);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return outline;
    }

    /**
     * 解析节点
     */
    public static Outline parse(Element rootElement) {
        Outline outline = new Outline();

        Element typeElement = rootElement;
        // OpmlParser compares this value with the string forms of Outline.Type to decide whether
        // the outline is kept as an item or scanned as a group, so the exact attribute text
        // matters there.
        String type = XmlUtil.getNodeAttributeValue(typeElement, "type");
        try {
            outline.setType(type);
        } catch (Exception e) {
            // nop
        }

        Element textElement = rootElement;
        String text = XmlUtil.getNodeAttributeValue(textElement, "text");
        try {
            outline.setText(text);
        } catch (Exception e) {
            // nop
        }

        Element URLElement = rootElement;
        // The attribute name is matched as written, in upper case; XML attribute names are case
        // sensitive, so an attribute spelled url would not be read.
        String URL = XmlUtil.getNodeAttributeValue(URLElement, "URL");
        try {
            outline.setURL(URL);
        } catch (Exception e) {
            // nop
        }

        Element keyElement = rootElement;
        String key = XmlUtil.getNodeAttributeValue(keyElement, "key");
        try {
            outline.setKey(key);
        } catch (Exception e) {
            // nop
        }

        Element countryIdElement = rootElement;
        String countryId = XmlUtil.getNodeAttributeValue(countryIdElement, "guide_id");
        try {
            outline.setCountryId(countryId);
        } catch (Exception e) {
            // nop
        }

        Element imageElement = rootElement;
        String image = XmlUtil.getNodeAttributeValue(imageElement, "image");
        try {
            outline.setImage(image);
        } catch (Exception e) {
            // nop
        }

        Element guideIdElement = rootElement;
        String guideId = XmlUtil.getNodeAttributeValue(guideIdElement, "guide_id");
        try {
            outline.setGuideId(guideId);
        } catch (Exception e) {
            // nop
        }

        return outline;
    }
}
