/*
 * Collects one user station's account details from a response document: guide id, username,
 * session id, first name, last name and email, each taken as the text of a same-named element
 * below body/outline/station. Every lookup starts again from the root element with its full path,
 * and every value is stored as a string without conversion. The file-path entry loads the file,
 * passes its root here, and returns null with a printed stack trace if anything throws.
 */
package com.gt.fidelio.parser;

import com.gt.common.util.XmlUtil;
import com.gt.fidelio.pojo.radio.UserStation;

import org.w3c.dom.Element;

/**
 * UserStation节点Parser类
 */
public class UserStationParser {

    /**
     * 解析XML文件
     */
    public static UserStation parse(String filePath) {
        // Null is what callers get when the file cannot be read or parsed.
        UserStation userStation = null;

        try {
            Element rootElement = XmlUtil.parseXml(filePath);
            userStation = parse(rootElement);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userStation;
    }

    /**
     * 解析节点
     */
    public static UserStation parse(Element rootElement) {
        UserStation userStation = new UserStation();

        // Underscore element names feed camel-case setters, for example guide_id into setGuideId,
        // so a change of element name in the response must be made in these path strings.
        Element guide_idElement = XmlUtil.getElementByPath(rootElement, "body/outline/station/guide_id");
        String guide_id = XmlUtil.getNodeValue(guide_idElement);
        try {
            userStation.setGuideId(guide_id);
        } catch (Exception e) {
            // nop
        }

        Element usernameElement = XmlUtil.getElementByPath(rootElement, "body/outline/station/username");
        String username = XmlUtil.getNodeValue(usernameElement);
        try {
            userStation.setUsername(username);
        } catch (Exception e) {
            // nop
        }

        Element session_idElement = XmlUtil.getElementByPath(rootElement, "body/outline/station/session_id");
        String session_id = XmlUtil.getNodeValue(session_idElement);
        try {
            userStation.setSessionId(session_id);
        } catch (Exception e) {
            // nop
        }

        Element first_nameElement = XmlUtil.getElementByPath(rootElement, "body/outline/station/first_name");
        String first_name = XmlUtil.getNodeValue(first_nameElement);
        try {
            userStation.setFirstName(first_name);
        } catch (Exception e) {
            // nop
        }

        Element last_nameElement = XmlUtil.getElementByPath(rootElement, "body/outline/station/last_name");
        String last_name = XmlUtil.getNodeValue(last_nameElement);
        try {
            userStation.setLastName(last_name);
        } catch (Exception e) {
            // nop
        }

        Element emailElement = XmlUtil.getElementByPath(rootElement, "body/outline/station/email");
        String email = XmlUtil.getNodeValue(emailElement);
        try {
            userStation.setEmail(email);
        } catch (Exception e) {
            // nop
        }

        return userStation;
    }
}
