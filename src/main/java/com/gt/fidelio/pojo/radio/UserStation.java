package com.gt.fidelio.pojo.radio;

/**
 * The directory account that is logged in.
 */
public class UserStation {
	private String guideId;
	private String username;
	private String sessionId;
	private String firstName;
	private String lastName;
	private String email;
	private String password;

	public String getGuideId() {
		return guideId;
	}

	public void setGuideId(String guideId) {
		this.guideId = guideId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String toString() {
		return "UserStation [" + "guideId=" + guideId + ", " + "username=" + username + ", " + "sessionId=" + sessionId + ", " + "firstName=" + firstName + ", " + "lastName=" + lastName + ", " + "email=" + email + ", " + "password=" + password + "]";
	}
}
