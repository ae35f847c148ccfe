/*
 * Reads a response header into a ReturnStatus, taking the text of head/status, head/fault and
 * head/fault_code below the root element. The file-path entry loads a document, passes its root
 * here, and returns null with a printed stack trace if anything throws.
 */
package com.gt.fidelio.parser;

import com.gt.common.util.XmlUtil;
import com.gt.fidelio.pojo.radio.ReturnStatus;

import org.w3c.dom.Element;

/**
 * 返回状态Parser类
 */
public class ReturnStatusParser {

    /**
     * 解析XML文件
     */
    public static ReturnStatus parse(String filePath) {
        ReturnStatus returnStatus = null;

        try {
            Element rootElement = XmlUtil.parseXml(filePath);
            returnStatus = parse(rootElement);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnStatus;
    }

    /**
     * 解析节点
     */
    public static ReturnStatus parse(Element rootElement) {
        ReturnStatus returnStatus = new ReturnStatus();

        Element statusElement = XmlUtil.getElementByPath(rootElement, "head/status");
        String status = XmlUtil.getNodeValue(statusElement);
        // The status is parsed as a decimal int; when the text is null or not a number,
        // Integer.parseInt throws and the catch leaves status as the new object had it.
        try {
            returnStatus.setStatus(Integer.parseInt(status));
        } catch (Exception e) {
            // nop
        }

        Element faultElement = XmlUtil.getElementByPath(rootElement, "head/fault");
        String fault = XmlUtil.getNodeValue(faultElement);
        // Fault and fault code stay strings, so no conversion can fail for them.
        try {
            returnStatus.setFault(fault);
        } catch (Exception e) {
            // nop
        }

        Element fault_codeElement = XmlUtil.getElementByPath(rootElement, "head/fault_code");
        String fault_code = XmlUtil.getNodeValue(fault_codeElement);
        try {
            returnStatus.setFaultCode(fault_code);
        } catch (Exception e) {
            // nop
        }

        return returnStatus;
    }
}
