/*
 * Flattens an OPML body into one list of outlines typed text, audio or link, each parsed by
 * OutlineParser. A body/outline of one of those types is kept as it is, while any other
 * body/outline is treated as a group whose direct outline children are kept only when they have
 * one of the three types.
 */
package com.gt.fidelio.parser;

import com.gt.common.util.XmlUtil;
import com.gt.fidelio.pojo.radio.Opml;
import com.gt.fidelio.pojo.radio.Outline;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Opml节点Parser类
 */
public class OpmlParser {

    /**
     * 解析XML文件
     */
    public static Opml parse(String filePath) {
        Opml opml = null;

        try {
            Element rootElement = XmlUtil.parseXml(filePath);
            opml = parse(rootElement);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return opml;
    }

    /**
     * 解析节点
     */
    public static Opml parse(Element rootElement) {
        Opml opml = new Opml();

        List<Outline> outlineList = new ArrayList<Outline>();
        NodeList outlineListNodeList = XmlUtil.getNodeListByPath(rootElement, "body/outline");
        for (int i = 0; i < outlineListNodeList.getLength(); i++) {
            Element ele = (Element) outlineListNodeList.item(i);

            Outline outine = OutlineParser.parse(ele);
            // 如果含有子节点，添加子节点
            if (!Outline.Type.TEXT.toString().equals(outine.getType()) && !Outline.Type.AUDIO.toString().equals(outine.getType()) && !Outline.Type.LINK.toString().equals(outine.getType())) {
                NodeList subOutlineNodeList = XmlUtil.getNodeListByPath(ele, "outline");
                // Only one level is descended; a child that is itself a group is dropped rather
                // than searched.
                for (int j = 0; j < subOutlineNodeList.getLength(); j++) {
                    Element subEle = (Element) subOutlineNodeList.item(j);

                    Outline subOutine = OutlineParser.parse(subEle);
                    if (Outline.Type.TEXT.toString().equals(subOutine.getType()) || Outline.Type.AUDIO.toString().equals(subOutine.getType()) || Outline.Type.LINK.toString().equals(subOutine.getType())) {
                        outlineList.add(subOutine);
                    }
                }
            } else {
                outlineList.add(outine);
            }
        }
        opml.setOutlineList(outlineList);

        return opml;
    }
}
