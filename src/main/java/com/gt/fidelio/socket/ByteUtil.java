package com.gt.fidelio.socket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class ByteUtil {
	
	/**
	 * >> binds tighter than &, so this is (b >> 4) & 0xf; the mask drops sign extension. -1 gives
	 * "0xFF".
	 */
	public static final String toHexByte(byte b) {
		return "0x"
				+ "0123456789ABCDEF".charAt(0xf & b >> 4) + "0123456789ABCDEF"
						.charAt(0xf & b);
	}
	
	public static String getPrintByteArrayString(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			sb.append("[" + i + "] = " + toHexByte(b[i]) + "\n");
		}
		return sb.toString();
	}

	/**
	 * Produces big-endian IEEE 754 bytes, ByteBuffer's default order.
	 */
	public static byte[] floatToByte (float v)
	{
		ByteBuffer bb = ByteBuffer.allocate(4); 
		byte[] ret = new byte[4];
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(v);
		bb.get(ret);
		return ret; 
	}
	
	/**
	 * Reads the first four bytes; fewer than four throws BufferUnderflowException.
	 */
	public static float byteToFloat (byte[] v)
	{
		ByteBuffer bb = ByteBuffer.wrap(v); 
		FloatBuffer fb = bb.asFloatBuffer();
		return fb.get();
	}
	
	/**
	 * Round-trips 1024 through the two bytes {0x04, 0x00}, printing 2 then 1024.
	 */
	public static void main(String[] args) {
		int a = 1024;
		byte[] b = ByteUtil.convertIntegerToByte(a, 2);
		System.out.println(b.length);
		int c = ByteUtil.convertByteToInt(b, 0, 2);
		System.out.println(c);
	}
	
	
	/**
	 * Big-endian unsigned read of len bytes: {0x04, 0x00} gives 4*256 = 1024. With len 4 and a top
	 * byte of 0x80 or more, the int wraps negative.
	 */
	public static int convertByteToInt(byte[] bufferArr, int offset, int len) {

		int result = 0;
		for (int i = 0, j = offset; i < len; i++, j++) {
			int temp = bufferArr[j];
			if (temp < 0) {
				temp = 256 + temp;
			}
			result += temp * (1 << (8 * ((len - (i + 1)))));
		}
		return result;
	}

	/*
	 * insert the fromB byte array data to the toB byte array.
	 * @param fromB the original byte array prepared to inserted.
	 * @param fromStart the start byte element index for original byte array prepared to insert.
	 * @param toB the target byte array, the data will insert into this.
	 * @param start the element array index for target to insert begin.
	 * @param end the element array index for target to insert end.
	 * @return
	 * */
	// Inserts the fromB byte array data to the toB byte array
	public static boolean insertBytesToBytes(byte[] fromB, int fromStart,
			byte[] toB, int start, int end) {
		// Check that from array starting point and length data is ok
		if (!((end - start) + (fromStart) <= fromB.length)) {
			return false;
		}

		// copy the bytes for insertion
		try {
			// end is inclusive, so end - start + 1 bytes are copied. An index past either array is
			// caught and returns false, but toB keeps the bytes copied so far.
			for (int i = start, tmp = fromStart; i <= end; i++, tmp++) {
				toB[i] = fromB[tmp];
			}
		} catch (Exception e) {
			// Copying ran past the end of one of the arrays.
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/*
	 * Iterator attributes for the CHECKSUM byte array element calculation.
	 * @param b the origin byte array data.
	 * @param start iterator attribute value
	 * @param end iterator attribute value
	 * @return a checksum byte array after do check on the origin byte array and get the result.
	 * */
	public static byte getChecksumByte(byte[] b, int start, int end) {
		// Sums the signed bytes b[start..end], with end inclusive. The result is the low byte of
		// -sum, so the covered bytes plus this byte total 0 modulo 256. Example: {1, 2} gives
		// 0xFD.
		int sum = 0;
		for (int i = start; i <= end; i++) {
			sum += b[i];
		}
		byte[] intResByte = convertIntegerToByte(0 - sum, 4); /* substraction */
		return intResByte[intResByte.length - 1];
	}

	public static byte[] subByteArray(byte[] b, int start, int end) {
		// end is inclusive: start 2 and end 4 copy three bytes.
		byte[] nb = new byte[end - start + 1];
		for (int i = start, tmp=0; i <= end; i++, tmp++) {
			nb[tmp] = b[i];
		}
		return nb;
	}

	/*
	 * convert int to byte array
	 * @param intValue the integer value
	 * @param bufferSize int size
	 * @return the byte array
	 */
	public static byte[] convertIntegerToByte(int intValue, int bufferSize) {

		// Big-endian. Size 2 keeps only the low 16 bits. Size 8 puts the int in the last four
		// bytes with zeros in front, not sign extension. Any other size prints a message and
		// returns eight zero bytes.
		byte[] bs;
		if (bufferSize == 4) {
			bs = new byte[4];
			bs[3] = (byte) (intValue & 0x000000FF);
			bs[2] = (byte) ((intValue & 0x0000FF00) >> 8);
			bs[1] = (byte) ((intValue & 0x00FF0000) >> 16);
			bs[0] = (byte) ((intValue & 0xFF000000) >> 24);
		} else if (bufferSize == 2) {
			bs = new byte[2];
			bs[1] = (byte) (intValue & 0x000000FF);
			bs[0] = (byte) ((intValue & 0x0000FF00) >> 8);
		} else if (bufferSize == 8) {
			bs = new byte[8];
			bs[7] = (byte) (intValue & 0x000000FF);
			bs[6] = (byte) ((intValue & 0x0000FF00) >> 8);
			bs[5] = (byte) ((intValue & 0x00FF0000) >> 16);
			bs[4] = (byte) ((intValue & 0xFF000000) >> 24);
			bs[3] = 0;
			bs[2] = 0;
			bs[1] = 0;
			bs[0] = 0;
		} else {
			System.out
					.println("Invalid number of buffersize in convertIntegertobyte "
							+ bufferSize);
			bs = new byte[8];
		}

		return bs;
	}

	/*
	 * insert the fromB byte array to the toB byte array
	 * @param fromB
	 * @param fromStart
	 * @param toB
	 * @param tostart
	 * @return
	 */
	public static boolean insertBytesToBytes(byte[] fromB, int fromStart,
			byte[] toB, int tostart) {

		// copy bytes for insertion
		for (int i = fromStart; i < fromB.length; i++) {
			// Copies through the end of fromB, so toB needs room for fromB.length - fromStart
			// bytes from tostart, or this throws. Otherwise it always returns true.
			toB[tostart] = fromB[i];
			tostart++;
		}

		return true;
	}

	/**
	 * Copy a byte array to another target byte array, the new target byte array length can be any size. You can use this
	 * method to create a new byte array and assign some elements to it at once. If the new length are less 
	 * than origin copy from one, then will return null.
	 *
	 * @param copyFrom - generally the Origin byte array copy from.
	 * @param newLength - create a new byte array length for copy.
	 * @return null if newlength less than copyFrom length.
	 * @return a new null byte array if newLength greater or equals to copyFrom byte array.
	 */
	public static byte[] copyByteArrayToNewLengthByteArray(byte[] copyFrom, int newLength){
		byte[] bs = null;
		if(copyFrom == null || newLength < copyFrom.length){
			return null;
		}
		// Bytes past copyFrom.length stay zero.
		bs = new byte[newLength];
		for(int i=0; i<copyFrom.length; i++){
			bs[i] = copyFrom[i];
		}
		return bs;
	}

	/**
	 * Change 2's bit strings to byte ex : _8bitStrsToByte("11111111") will return -1.
	 *
	 * @throws NumberFormatException if the string is not binary.
	 * @throws Exception if error length.
	 * @return a byte value corresponding to the bit strs.
	 */
	public static byte _8bitStrsToByte(String _8bitStrs) throws Exception{		
		if(_8bitStrs.length() != 8){
			throw new Exception("Length ERR");
		}		
		// parseInt gives 0..255 for eight binary digits. The cast wraps 128..255 to negative, so
		// "10000000" gives -128.
		int bitInt = Integer.parseInt(_8bitStrs,2);		
		return (byte) bitInt;
	}		

	/**
	 * Change 2's bit strs to byte array ex <br>
	 * String s = "1111111111111111111111111111111111111111111111111111111111111111" <br>
	 * switch s to byte[]<br>
	 * byte[] bs = _64bitStrsTo8ByteArray(s);<br>
	 * bs will be [-1, -1, -1, -1, -1, -1, -1, -1]
	 *
	 * @throws Exception if error length
	 * @return a @byte array corresponding to @_64bitStrs
	 */
	public static byte[] _64bitStrsTo8ByteArray(String _64bitStrs) throws Exception{
		if(_64bitStrs.length() != 64){
			throw new Exception("Length ERR");
		}		
		byte[] bs = new byte[8];		
		for(int i=0; i<bs.length; i++){
			bs[i] = _8bitStrsToByte(_64bitStrs.substring((i*8), ((i*8) + 8)));
		}
		return bs;
	}

	/**
	 * Change byte to 2's bit strs<br>
	 * ex : _byteTo8bitStrs(byte b) b=-1 will return "11111111"<br>
	 *
	 * @return String - bit strs value.
	 */
	public static String _byteTo8bitStrs(byte  b){
		int tmp = b ;		
		int res = tmp ; // value
		if(tmp < 0){
			// Adding 256 keeps toBinaryString from printing the 32-bit two's complement form: -1
			// becomes 255, which gives "11111111".
			res = tmp + 256;
		}		
		StringBuffer sb = new StringBuffer(Integer.toBinaryString(res));
		while(sb.length() < 8){
			sb.insert(0, '0');
		}
		return sb.toString();
	}		

	/**
	 *  Change 8 bytes array to 64 bit strs.
	 *
	 * @throws Exception if error length.
	 * @return a @String - 64 bits strs
	 */
	public static String _8byteArrayTo64bitStrs(byte[] bs) throws Exception{
		if(bs.length != 8){
			throw new Exception("Length ERR");
		}			
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<bs.length; i++){
			sb.append(_byteTo8bitStrs(bs[i]));
		}
		return sb.toString();
	}	

	/**
	 * Change byte array source (ex byte[4] = {0xFF, 0xFF, 0x00}) to its corresponding to long value.
	 *
	 * @param bufferArr - the byte array need to concert for.
	 * @param offset - the offest index for byte array..
	 * @param len does the byte binary length. ex 6 byte array.
	 * @throws null point exceptin if @bufferArr is null.
	 * @return a corresponding long.
	 */
	public static long convertByteToLong(byte[] bufferArr, int offset, int len) {

		// Big-endian unsigned read; a len of up to 8 fits in a long.
		long result = 0;
		for (int i = 0, j = offset; i < len; i++, j++) {
			long temp = bufferArr[j];
			if (temp < 0) {
				temp = 256L + temp;
			}

			result += temp * (1L << (8 * ((len - (i + 1L)))));

		}

		return result;
	}	

	/**
	 * Change long primitive to corresponding byte array.
	 * the dest byte array length will be decided by @bufferSize
	 *
	 * @param longValue - the long value need to change to byte[]
	 * @param bufferSize - dest byte array length.
	 * @return @bs - byte array corresponding to long value above
	 */
	public static byte[] convertLongToByte(long longValue, int bufferSize) {

		// Uses the same layout as convertIntegerToByte. Size 4 keeps the low 32 bits; sizes other
		// than 4 and 8 return eight zero bytes.
		byte[] bs;
		if (bufferSize == 4) {
			bs = new byte[4];
			bs[3] = (byte) (longValue & 0x000000FF);
			bs[2] = (byte) ((longValue & 0x0000FF00) >> 8);
			bs[1] = (byte) ((longValue & 0x00FF0000) >> 16);
			bs[0] = (byte) ((longValue & 0xFF000000L) >> 24);
		} else if (bufferSize == 8) {
			bs = new byte[8];
			bs[7] = (byte) (longValue & 0x000000FF);
			bs[6] = (byte) ((longValue & 0x0000FF00) >> 8);
			bs[5] = (byte) ((longValue & 0x00FF0000L) >> 16);
			bs[4] = (byte) ((longValue & 0xFF000000L) >> 24);
			bs[3] = (byte) ((longValue & 0xFF00000000L) >> 32);
			bs[2] = (byte) ((longValue & 0xFF0000000000L) >> 40);
			bs[1] = (byte) ((longValue & 0xFF000000000000L) >> 48);
			bs[0] = (byte) ((longValue & 0xFF00000000000000L) >> 56);
		}else {
			System.out
			.println("Invalid number of buffersize in convertIntegertobyte "
					+ bufferSize);
			bs = new byte[8];
		}

		return bs;
	}

	/** De-seralzable of byte array to java object.
	 *
	 * @param objBytes - the byte array need to concert to @object
	 * @throws @Exception if class of object cannot be found.
	 * @return a object when @objBytes not null and length != 0 else null.
	 */
	public static Object bytes2Object(byte[] objBytes) throws Exception {
		Object o = null;
		// Null or empty input gives null without opening the streams. Otherwise this uses standard
		// Java deserialization, so the class must be on the classpath.
		if(objBytes == null || objBytes.length == 0){
			return null;
		}

		ByteArrayInputStream bi = new ByteArrayInputStream(objBytes);
		ObjectInputStream oi = new ObjectInputStream(bi);
		o = oi.readObject();          

		return o;
	}

	/** Seralzable of java object
	 * 
	 * @param obj - Object need to change to byte array.
	 * @throws Exception if serialization fails.
	 * @return  byte array when obj not null othewise retuen null.
	 */
	public static byte[] object2Bytes(Serializable obj) throws Exception {
		byte[] bs = null;
		// Null input gives null, so a null result does not mean failure.
		if(obj == null ){
			return null;
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ObjectOutputStream oo = new ObjectOutputStream(bo);
		oo.writeObject(obj);		
		bs = bo.toByteArray();
		return bs;
	}	
}
