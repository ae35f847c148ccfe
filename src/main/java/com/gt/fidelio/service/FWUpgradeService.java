/*
 * Runs a firmware upgrade of a docking station over a byte stream supplied by IOHandler, reading a
 * text firmware file line by line. It first asks the dock which image is active, retrying up to
 * three times. It then flashes the lines after a "#C" marker through the USB commands, with up to
 * three attempts. Last, it flashes the MCU section chosen from that answer and commits it. Each
 * hex line is checked, framed as [0xAA, length, command, data, checksum], written, and answered by
 * 5-byte reply packets that are polled with a timeout. Progress and status text go to the listener
 * through the shared upgradePercentage field.
 */
package com.gt.fidelio.service;

import android.util.Log;

import com.gt.fidelio.fwupgrade.DoFWUpgradeListener;
import com.gt.fidelio.fwupgrade.IODeactivatedException;
import com.gt.fidelio.fwupgrade.IOHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * One instance carries the progress value of the run in progress; the timing and debug settings
 * are static and shared by all instances.
 */
public class FWUpgradeService {

    private static final String tag = "FWUpgradeService";

    /**
     * Values compared with the dock's active-image reply: sessionA selects the "#B" section for
     * the MCU, and sessionX marks a missing or invalid reply.
     */
    private static final int sessionA = 1;
    private static final int sessionX = -1;

    /**
     * Every packet starts with startByte; the status bytes appear at index 3 of replies, and
     * nilByte is returned when no valid reply arrived.
     */
    private static final byte startByte = (byte) 0xAA;
    private static final byte nilByte = 0;
    private static final byte ackByte = 1;
    private static final byte successByte = 2;
    private static final byte failByte = 3;


    /**
     * Each reply command is its request command plus one, and the status readers check the reply's
     * index 2 against it.
     */
    private static final byte setMCUflashWrite = 7;
    private static final byte retMCUflashWrite = 8;

    private static final byte setMCUProgCommitt = 12;
    private static final byte retMCUProgCommitt = 13;

    private static final byte setUSBFlashWrite = 16;
    private static final byte retUSBFlashWrite = 17;

    private static final byte setUSBProgCommitt = 18;
    private static final byte retUSBProgCommitt = 19;

    /**
     * Shares the value 3 with failByte, but this sits in the command position (index 2) while
     * failByte sits in the status position (index 3).
     */
    private static final byte getDockActiveImage = 3;
    private static final byte retDockActiveImage = 4;

    /**
     * Reported to the listener at the start of each run.
     */
    public static final String versionStr = "1.7.0";

    /**
     * At 1 or higher, hex dumps and "sending" messages go to the listener; at 9 or higher, the
     * first USB failure ends the whole run.
     */
    public static int debugLevel = 0;

    /**
     * Longest wait, in milliseconds, for a 5-byte reply before a status reader gives up.
     */
    private static long IntervalMillis = 3000;
    /**
     * Length of one delayInterval unit, so delayInterval(10) sleeps about one second.
     */
    private static long sleepIntervalMillis = 100;

    /**
     * Progress shared by all steps: 5 to 70 for USB, 71 to 90 for MCU, and 98 while waiting for
     * the USB commit reply.
     */
    private int upgradePercentage = 0;


    /**
     * the method to do firmware upgrade
     *
     * @param listener : the DoFWUpgradeListener instance
     * @param ioHandler:   the IOHandler instance
     * @param file:    the Docking Station firmware file
     * @throws IODeactivatedException
     * @throws IOException
     */

    public boolean DoFWUpgrade(DoFWUpgradeListener listener, IOHandler ioHandler, File file) throws IODeactivatedException, IOException {
        Log.i(tag, " calling  method DoFWUpgrade Version : " + versionStr);
        boolean finalResult = false;
        // Starting at sessionX makes the query loop run at least once.
        int activeSession = sessionX;
        int retryCount = 3;

        upgradePercentage = 0;

        listener.onTransmitted(upgradePercentage, " API:" + versionStr);
        StringBuffer msg = new StringBuffer();
        msg.append(" DebugLevel : ");
        msg.append(debugLevel);
        listener.onTransmitted(upgradePercentage++, msg.toString());



        // Each pass sends the query and waits up to 3 s for the reply, so three silent passes take
        // about 9 s before "Invalid dock".
        while ((activeSession == sessionX) && (retryCount > 0)) {

            listener.onTransmitted(upgradePercentage++, "Check Docking");
            sendGetDockingBackupImage(listener, ioHandler);
            listener.onTransmitted(upgradePercentage++, "Retrive session");
            activeSession = RetDockBackupImage(listener, ioHandler);
            retryCount--;

        }


        // Any reply other than -1 counts as a dock, including values other than sessionA; a status
        // byte of 0xFF also becomes -1 through sign extension and fails here.
        if (activeSession != sessionX) {

            listener.onTransmitted(upgradePercentage++, "");

            boolean USBFinalStatus = false;
            // Each USB attempt reopens the file and runs a full flash and commit; the loop ends on
            // the first success.
            retryCount = 3;

            // check for USB upgrade
            while ((retryCount > 0) && (!USBFinalStatus)) {
                USBFinalStatus = USBUpgrade(listener, ioHandler, file);
                // With debugLevel 9 or more, the first failed attempt reports a checksum error and
                // returns false without trying the MCU.
                if(debugLevel >= 9 && !USBFinalStatus ){
                    listener.onTransmitted(100,"DebugLevel 9 : USB : FAIL");
                    listener.onCheckSumError();
                    return finalResult;
                }

                // The one-second pause runs after every attempt, including a successful one.
                delayInterval(10);
                retryCount--;
            }


            // The MCU step runs even when all USB attempts failed; the overall result needs both
            // steps to succeed.
            upgradePercentage = 70;
            boolean MCUFinalStatus = MCUUpgrade(listener, ioHandler, file, activeSession);
            finalResult = MCUFinalStatus && USBFinalStatus;

            if (USBFinalStatus)
                listener.onTransmitted(91, "USB : SUCCESS");
            else
                listener.onTransmitted(92, "USB : FAIL");

            if (MCUFinalStatus)
                listener.onTransmitted(93, "MCU : SUCCESS");
            else
                listener.onTransmitted(94, "MCU : FAIL");

            if (finalResult)
                listener.onTransmitted(95, "UPD : SUCCESS");
            else
                listener.onTransmitted(96, "UPD : FAIL");

            // Only one of onCheckSumError or onSuccess is called once both steps have run, after
            // progress 99 or 100.
            if (!finalResult) {
                listener.onTransmitted(99, "");
                listener.onCheckSumError();
            } else {
                listener.onTransmitted(100, "");
                listener.onSuccess();
            }

        } else {
            // No valid active-image reply after three queries: no flashing is done and the
            // listener gets onDisconnected.
            listener.onTransmitted(upgradePercentage++, "Invalid dock");
            listener.onDisconnected();
        }
        return finalResult;
    }

    /**
     * Sleeps duration times sleepIntervalMillis, with duration clamped to 0..100, so at most about
     * 10 s; for example, -5 sleeps nothing.
     */
    private void delayInterval(int duration) {
        if (duration < 0) {
            duration = 0;
        }

        if (duration > 100) {
            duration = 100;
        }

        // An interrupt only prints its stack trace; the remaining sleeps still run.
        for (int i = 0; i < duration; i++) {
            try {
                Thread.sleep(sleepIntervalMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the USB image firmware to the Docking for upgrade
     * returns true if upgrade was successful or the file has no USB section, otherwise false
     *
     * @throws IODeactivatedException
     * @throws IOException
     */
    private boolean USBUpgrade(DoFWUpgradeListener listener, IOHandler ioHandler, File file) throws IODeactivatedException, IOException {
        // Ends as false if flashing stops early or the dock does not confirm the commit.
        boolean finalStatue = false;
        upgradePercentage = 5;
        listener.onTransmitted(upgradePercentage++, "USB upgrade : Init");
        String buffer = "";
        BufferedReader in = new BufferedReader(new FileReader(file));
        listener.onTransmitted(upgradePercentage++, "USB upgrade : Init");
        buffer = in.readLine();
        listener.onTransmitted(upgradePercentage++, "USB upgrade : Init");

        // Skips lines until one equals "#C", ignoring case; if none does, buffer ends null.
        while (buffer != null) {
            if (buffer.equalsIgnoreCase("#C")) {
                break;
            }
            buffer = in.readLine();
        }
        listener.onTransmitted(upgradePercentage++, "USB upgrade : Init");

        // The line after the marker must hold the number of hex lines that follow.
        if (buffer != null) {
            listener.onTransmitted(upgradePercentage++, "USB upgrade : Locate");
            String temps = in.readLine();
            int oLineCount = 0;
            try {
                // A null line or non-numeric text throws NumberFormatException, which leaves the
                // count at 0, so no lines are flashed and finalStatue stays false.
                oLineCount = Integer.parseInt(temps);
            } catch (NumberFormatException e) {
                // an unreadable line count leaves nothing to flash
            }

            upgradePercentage = 10;
            for (int i = 0; i < oLineCount; i++) {
                // Maps line i of the count onto 10..64; for example, with 200 lines, i = 100 gives
                // 0.5 * 55 + 10 = 37.
                upgradePercentage = (int) ((float) i / oLineCount * 55) + 10;
                listener.onTransmitted(upgradePercentage, "USB upgrade : " + Integer.toString(i) + "/" + Integer.toString(oLineCount));
                buffer = in.readLine();
                // A file that ends before the count is reached gives null here and stops the loop
                // as a failure.
                finalStatue = buffer != null && flashUSBString(listener, ioHandler, buffer, i);

                if (finalStatue == false) {
                    // Setting i past the count ends the loop after the current line, leaving the
                    // rest of the section unread.
                    i = oLineCount + 1;
                }
                delayInterval(1);
            }

            // The line after the last hex line holds the session checksum after a two-character
            // prefix. If the file ends here the line is null and the dummy checksum is used.
            buffer = in.readLine();

            in.close();

            upgradePercentage = 65;
            listener.onTransmitted(upgradePercentage++, "USB upgrade : ");

            byte[] sessionCheckSum;

            // Needs at least four hex digits after the two-character prefix, because the commit
            // packet takes the first two decoded bytes.
            if (buffer != null && buffer.length() > 2) {
                listener.onTransmitted(upgradePercentage++, "USB upgrade : Get checksum");
                sessionCheckSum = stringToByte(buffer.substring(2));
            } else {
                listener.onTransmitted(upgradePercentage++, "USB upgrade : Dummy checksum");
                sessionCheckSum = stringToByte("0000");
            }


            listener.onTransmitted(upgradePercentage++, "USB upgrade : CommitteeUSB");
            // The commit is sent even after a failed flash, carrying failByte; its result comes
            // only from the dock's reply.
            finalStatue = CommitteUSBEndOfUpdate(listener, ioHandler, finalStatue, sessionCheckSum);


            upgradePercentage = 70;
            if (finalStatue) {
                listener.onTransmitted(upgradePercentage, "USB : SUCCESS");
            } else {

                listener.onTransmitted(upgradePercentage, "USB : FAIL");
            }

        } else {
            // A file with no "#C" section counts as a successful USB step.
            in.close();
            listener.onTransmitted(70, "USB upgrade : N/A");
            finalStatue = true;
        }

        return finalStatue;
    }

    /**
     * Returns false without sending anything when the line's bytes don't sum to zero modulo 256;
     * otherwise it tries the write up to five times.
     */
    private boolean flashUSBString(DoFWUpgradeListener listener, IOHandler ioHandler, String buffer, int lineIndex) throws IODeactivatedException, IOException {
        Log.i(tag, " calling  method >>>>>  flashUSBString >>>>>>  ");
        boolean finalStatue = false;
        // The last byte of each hex line makes the byte sum zero; for example, "0102FD" gives 1 +
        // 2 + 253 = 256, which wraps to 0 and passes.
        byte[] bytePacket = stringToByte(buffer);
        byte checkSum = 0;
        for (int i = 0; i < bytePacket.length; i++) {
            checkSum += bytePacket[i];
        }

        if (checkSum != 0) {
            listener.onTransmitted(upgradePercentage, "CheckSum Error A");
            return finalStatue;
        }


        // Up to five writes; each one waits up to 3 s for each of its two replies.
        int retry = 5;

        while (!finalStatue && (retry > 0)) {
            finalStatue = sendUSBFlashWrite(listener, ioHandler, bytePacket, lineIndex);

            retry--;

            if (!finalStatue) {
                delayInterval(1);
                // Failures on the first line wait 30 more intervals (about 3 s) before the next
                // try, on top of the one interval every failure waits.
                if( lineIndex == 0)
                {
                    delayInterval(30);
                }

            }
        }

        return finalStatue;

    }


    /**
     * Builds and writes one USB flash packet, then returns true only if the dock answers with an
     * ack reply followed by a success reply.
     */
    private boolean sendUSBFlashWrite(DoFWUpgradeListener listener, IOHandler ioHandler, byte[] flashByte, int lineIndex) throws IODeactivatedException, IOException {
        boolean finalStatue = false;
        int checkSum = 0;
        byte[] packet = new byte[flashByte.length + 3];
        int indx = 0;
        byte tempbyte;

        packet[indx++] = startByte;
        // The length byte counts the bytes after the command: the line's data bytes plus the new
        // checksum, which is flashByte.length.
        packet[indx++] = (byte) flashByte.length;
        packet[indx++] = setUSBFlashWrite;
        checkSum = setUSBFlashWrite;

        // The line's own trailing checksum byte is not copied; a new checksum that also covers the
        // command byte replaces it.
        for (int i = 0; i < (flashByte.length - 1); i++) {
            tempbyte = flashByte[i];
            packet[indx++] = tempbyte;
            checkSum += tempbyte;
            checkSum = checkSum % 256;
        }


        // Makes the bytes from the command onward sum to zero modulo 256; for example, command 16
        // with data 0x01 0x02 sums to 19, giving 237 (0xED). The byte cast also wraps the values
        // above 255 that negative sums produce.
        checkSum = 256 - checkSum;
        packet[indx++] = (byte) (checkSum);

        if (debugLevel >= 1) {
            listener.onTransmitted(upgradePercentage, "sending USB Data");
        }

        ioHandler.write(packet);

        if (listener.isDebugMode()) {
            listener.debuglog(packet, false);
        }



        // Two separate 5-byte replies are read, each with its own 3 s timeout: the first must
        // carry ackByte and the second successByte.
        if (getUSBFlashWriteStatus(listener, ioHandler) == ackByte) {
            if (getUSBFlashWriteStatus(listener, ioHandler) == successByte) {
                finalStatue = true;
            } else {
                listener.onTransmitted(upgradePercentage, "USB successByte Missing");
            }
        } else {
            listener.onTransmitted(upgradePercentage, "USB ackByte Missing");
        }
        return finalStatue;
    }

    /**
     * Returns the status byte of a valid USB flash-write reply, or nilByte on timeout, a bad
     * packet or a different reply command.
     */
    private int getUSBFlashWriteStatus(DoFWUpgradeListener listener, IOHandler ioHandler) throws IODeactivatedException,
            IOException {
        Log.i(tag, " calling  method >>>>>  getUSBFlashWriteStatus >>>>>>  ");
        int returnState = nilByte;
        int packetLen = 5;
        byte[] packet = new byte[packetLen];

        long startTime = System.currentTimeMillis();

        // Polls every 100 ms until five bytes are buffered or IntervalMillis has passed since the
        // start.
        while ((ioHandler.available() < packetLen)
                && ((System.currentTimeMillis() - startTime) < IntervalMillis)) {
            delayInterval(1);
        }

        // If fewer than five bytes arrived, nothing is read and nilByte is returned.
        if (ioHandler.available() >= packetLen) {
            ioHandler.read(packet, 0, packetLen);

            if (listener.isDebugMode()) {
                listener.debuglog(packet, true);
            }

            if (debugLevel >= 1) {
                StringBuffer msg = new StringBuffer();
                msg.append("IN:");
                msg.append(convertByteToStringAsHex(packet, 0, packet.length));
                listener.onTransmitted(upgradePercentage, msg.toString());

            }

            if (isValidPacket(packet) && packet[2] == retUSBFlashWrite) {
                // The status byte is sign-extended, so only the small positive values match
                // ackByte or successByte.
                returnState = packet[3];
            } else {
                listener.onTransmitted(upgradePercentage, "Incorrect USB response");
                Log.i(tag, " Incorrect command feedback  ");
            }
        }

        return returnState;
    }


    /**
     * Sends the 7-byte USB commit packet [0xAA, 4, command, status, checksum byte 0, checksum byte
     * 1, key] and returns whether the dock confirmed it.
     */
    private boolean CommitteUSBEndOfUpdate(DoFWUpgradeListener listener, IOHandler ioHandler, boolean backupStatus, byte[] checkSum) throws IODeactivatedException, IOException {
        Log.i(tag, " calling  method >>>>>  CommitteUSBEndOfUpdate >>>>>>  ");
        boolean finalStatue = false;

        byte[] packet = new byte[7];
        int indx = 0;

        packet[indx++] = startByte;
        packet[indx++] = 4;
        packet[indx++] = setUSBProgCommitt;

        // Status is failByte unless flashing succeeded, in which case it is overwritten with
        // successByte.
        packet[indx++] = failByte;
        if (backupStatus) {
            packet[(indx - 1)] = successByte;
        }
        // With a null checksum the two bytes stay zero, but the index still skips them so the key
        // lands at index 6.
        if (checkSum != null) {
            packet[indx] = checkSum[0];
            packet[indx + 1] = checkSum[1];
        }
        indx += 2;

        int checkSumKey = 0;
        // The key is the plain sum of indexes 2 to 5 modulo 256, not its complement as in flash
        // packets; for example, command 18, status 2 and zero checksum bytes give 20.
        for (int i = 2; i < 6; i++) {
            checkSumKey = (checkSumKey + packet[i]) % 256;
        }

        packet[indx++] = (byte) (checkSumKey);

        if (debugLevel >= 1) {
            StringBuffer msg = new StringBuffer();
            msg.append("OUT:");
            msg.append(convertByteToStringAsHex(packet, 0, packet.length));
            listener.onTransmitted(upgradePercentage, msg.toString());
        }


        if (listener.isDebugMode()) {
            listener.debuglog(packet, false);
        }


        ioHandler.write(packet);

        finalStatue = getUSBCommittStatus(listener, ioHandler);

        return finalStatue;

    }

    /**
     * True only for a valid reply carrying retUSBProgCommitt with successByte; a timeout or any
     * other reply gives false.
     */
    private boolean getUSBCommittStatus(DoFWUpgradeListener listener, IOHandler ioHandler) throws IODeactivatedException,
            IOException {
        Log.i(tag, " calling  method >>>>>  getUSBCommittStatus >>>>>>  ");
        boolean finalStatue = false;
        int packetLen = 5;
        byte[] packet = new byte[packetLen];
        // Sets progress to 98 while waiting; USBUpgrade then sets it back to 70.
        upgradePercentage = 98;
        listener.onTransmitted(upgradePercentage, "");
        long startTime = System.currentTimeMillis();

        while ((ioHandler.available() < packetLen)
                && ((System.currentTimeMillis() - startTime) < IntervalMillis)) {
            delayInterval(1);
        }

        if (ioHandler.available() >= packetLen) {
            ioHandler.read(packet, 0, packetLen);

            if (listener.isDebugMode()) {
                listener.debuglog(packet, true);
            }

            if (debugLevel >= 1) {
                StringBuffer msg = new StringBuffer();
                msg.append("IN:");
                msg.append(convertByteToStringAsHex(packet, 0, packet.length));
                listener.onTransmitted(upgradePercentage, msg.toString());
            }

            if (isValidPacket(packet) && packet[2] == retUSBProgCommitt && packet[3] == successByte) {
                finalStatue = true;
            } else {
                Log.i(tag, " Incorrect command feedback  ");
            }
        }
        return finalStatue;
    }


//;;;;;;;;; MCU Commands


    private boolean MCUUpgrade(DoFWUpgradeListener listener, IOHandler ioHandler, File file, int activeSession) throws IOException, IODeactivatedException {
        Log.i(tag, "MCU upgrade : ");
        // Opens the file again and searches for the MCU section picked from the active session.
        boolean returnState = false;
        String buffer = "";
        upgradePercentage = 71;
        listener.onTransmitted(upgradePercentage++, "Reading Buffer");

        BufferedReader in = new BufferedReader(new FileReader(file));

        String sessionStr;
        // Only a reply equal to sessionA selects "#B"; every other valid reply selects "#A".
        if (activeSession == sessionA) {
            sessionStr = "#B";
        } else {
            sessionStr = "#A";
        }

        listener.onTransmitted(upgradePercentage++, "Finding Session : " + sessionStr);
        buffer = in.readLine();

        while (buffer != null) {
            if (buffer.equalsIgnoreCase(sessionStr)) {
                break;
            }
            buffer = in.readLine();
        }

        // Unlike the USB step, a missing section returns false and sends no commit.
        if (buffer != null) {
            listener.onTransmitted(upgradePercentage++, "Located");
            String temps = in.readLine();
            int oLineCount = 0;
            try {
                // A null or non-numeric count line leaves the count at 0, so nothing is flashed
                // and the commit carries failByte.
                oLineCount = Integer.parseInt(temps);
            } catch (NumberFormatException e) {
                // an unreadable line count leaves nothing to flash
            }

            upgradePercentage = 75;
            for (int i = 0; i < oLineCount; i++) {
                // Maps progress onto 75..89; for example, with 300 lines, i = 150 gives 0.5 * 15 +
                // 75 = 82.
                upgradePercentage = (int) ((float) i / oLineCount * 15) + 75;

                listener.onTransmitted(upgradePercentage, "MCU upgrade : " + Integer.toString(i) + "/" + Integer.toString(oLineCount));
                buffer = in.readLine();
                returnState = buffer != null && flashMCUString(listener, ioHandler, buffer);

                // Stops after the first line that fails, so the following readLine returns the
                // next hex line rather than the checksum line.
                if (!returnState) {
                    i = oLineCount + 1;
                }
                delayInterval(1);
            }

            buffer = in.readLine();

            in.close();

            byte[] sessionCheckSum;

            // As in the USB section, a missing checksum line falls back to the dummy checksum.
            if (buffer != null && buffer.length() > 2) {
                sessionCheckSum = stringToByte(buffer.substring(2));
            } else {
                sessionCheckSum = stringToByte("0000");
            }

            upgradePercentage = 90;
            // The flashing result becomes the status byte of the commit; the method returns the
            // dock's commit reply.
            returnState = CommitteMCUEndOfUpdate(listener, ioHandler, returnState, sessionCheckSum);

        } else {
            in.close();
            listener.onTransmitted(upgradePercentage, "Missing Session");
        }
        return returnState;
    }

    /**
     * Same zero-sum line check as the USB path, but with three write attempts, one interval
     * between failures, and no extra wait on the first line.
     */
    private boolean flashMCUString(DoFWUpgradeListener listener, IOHandler ioHandler, String buffer) throws IODeactivatedException, IOException {
        Log.i(tag, " calling  method >>>>>  flashMCUString >>>>>>  ");
        boolean finalStatue = false;
        byte[] bytePacket = stringToByte(buffer);
        byte CheckSum = 0;
        for (int i = 0; i < bytePacket.length; i++) {
            CheckSum += bytePacket[i];
        }

        if (CheckSum != 0) {
            listener.onTransmitted(upgradePercentage, "CheckSum Error C");
        } else {
            int retry = 3;

            while (!finalStatue && (retry > 0)) {
                finalStatue = sendMCUFlashWrite(listener, ioHandler, bytePacket);

                retry--;

                if (!finalStatue) {
                    delayInterval(1);
                }
            }

        }
        return finalStatue;
    }

    /**
     * Same framing and checksum as the USB flash packet, but with the MCU write command and MCU
     * reply codes.
     */
    private boolean sendMCUFlashWrite(DoFWUpgradeListener listener, IOHandler ioHandler, byte[] flashByte) throws IODeactivatedException, IOException {
        boolean finalStatue = false;
        int checkSum = 0;
        byte[] packet = new byte[flashByte.length + 3];
        int indx = 0;
        byte tempbyte;

        packet[indx++] = startByte;
        packet[indx++] = (byte) flashByte.length;
        packet[indx++] = setMCUflashWrite;
        checkSum = setMCUflashWrite;
        for (int i = 0; i < (flashByte.length - 1); i++) {
            tempbyte = flashByte[i];
            packet[indx++] = tempbyte;
            checkSum += tempbyte;
            checkSum = checkSum % 256;
        }

        checkSum = 256 - checkSum;
        packet[indx++] = (byte) (checkSum);

        if (debugLevel >= 1) {
            listener.onTransmitted(upgradePercentage, "Sending Data");
        }
        ioHandler.write(packet);
        if (listener.isDebugMode()) {
            listener.debuglog(packet, false);
        }

        // Needs an ack reply and then a success reply; either one missing returns false after
        // reporting which reply it was.
        if (getMCUFlashWriteStatus(listener, ioHandler) == ackByte) {
            if (getMCUFlashWriteStatus(listener, ioHandler) == successByte) {
                finalStatue = true;
            } else {
                listener.onTransmitted(upgradePercentage, "MCU successByte Missing");
            }
        } else {
            listener.onTransmitted(upgradePercentage, "MCU ackByte Missing");
        }
        return finalStatue;
    }

    /**
     * Returns the status byte of a valid MCU flash-write reply; a timeout, bad packet or other
     * command returns nilByte.
     */
    private int getMCUFlashWriteStatus(DoFWUpgradeListener listener, IOHandler ioHandler) throws IODeactivatedException,
            IOException {
        Log.i(tag, " calling  method >>>>>  getFlashWriteStatus >>>>>>  ");
        int returnState = nilByte;
        int packetLen = 5;
        byte[] packet = new byte[packetLen];
        long startTime = System.currentTimeMillis();
        while ((ioHandler.available() < packetLen)
                && ((System.currentTimeMillis() - startTime) < IntervalMillis)) {
            delayInterval(1);
        }

        if (ioHandler.available() >= packetLen) {
            ioHandler.read(packet, 0, packetLen);

            if (listener.isDebugMode()) {
                listener.debuglog(packet, true);
            }

            if (debugLevel >= 1) {
                StringBuffer msg = new StringBuffer();
                msg.append("");
                msg.append(convertByteToStringAsHex(packet, 0, packet.length));
                listener.onTransmitted(upgradePercentage, msg.toString());
            }

            // An invalid packet gives nilByte without a listener message, unlike the USB reader.
            if (isValidPacket(packet)) {
                if (packet[2] == retMCUflashWrite) {
                    returnState = packet[3];
                } else {
                    Log.i(tag, " Incorrect command feedback  ");
                }
            }
        }

        return returnState;
    }

    /**
     * Builds the same 7-byte commit layout as the USB commit, using the MCU commit command, and
     * waits for the dock's confirmation.
     */
    private boolean CommitteMCUEndOfUpdate(DoFWUpgradeListener listener, IOHandler ioHandler, boolean backupStatus, byte[] checkSum) throws IODeactivatedException,
            IOException {
        Log.i(tag, " calling  method >>>>>  committeEndOfUpdate >>>>>>  ");
        boolean finalStatue = false;

        byte[] packet = new byte[7];
        int indx = 0;

        packet[indx++] = startByte;
        packet[indx++] = 4;
        packet[indx++] = setMCUProgCommitt;

        packet[indx++] = failByte;
        // successByte replaces failByte only when every MCU line was flashed.
        if (backupStatus) {
            packet[(indx - 1)] = successByte;
        }
        if (checkSum != null) {
            packet[indx] = checkSum[0];
            packet[indx + 1] = checkSum[1];
        }
        indx += 2;

        // Plain, uncomplemented sum of command, status and the two checksum bytes, as in the USB
        // commit.
        int checkSumKey = 0;
        for (int i = 2; i < 6; i++) {
            checkSumKey = (checkSumKey + packet[i]) % 256;
        }

        packet[indx++] = (byte) (checkSumKey);
        listener.onTransmitted(upgradePercentage, "App Committee");


        ioHandler.write(packet);
        if (listener.isDebugMode()) {
            listener.debuglog(packet, false);
        }
        listener.onTransmitted(upgradePercentage, "Wait MCU Reply");
        finalStatue = getMCUCommittStatus(listener, ioHandler);

        return finalStatue;

    }


    /**
     * True only for a valid reply carrying retMCUProgCommitt with successByte; a timeout or any
     * other reply gives false.
     */
    private boolean getMCUCommittStatus(DoFWUpgradeListener listener, IOHandler ioHandler) throws IODeactivatedException,
            IOException {
        Log.i(tag, " calling  method >>>>>  getCommittStatus >>>>>>  ");
        boolean finalStatue = false;
        int packetLen = 5;
        byte[] packet = new byte[packetLen];
        long startTime = System.currentTimeMillis();

        while ((ioHandler.available() < packetLen)
                && ((System.currentTimeMillis() - startTime) < IntervalMillis)) {
            delayInterval(1);
        }

        if (ioHandler.available() >= packetLen) {
            ioHandler.read(packet, 0, packetLen);

            if (listener.isDebugMode()) {
                listener.debuglog(packet, true);
            }

            if (debugLevel >= 1) {
                StringBuffer msg = new StringBuffer();
                msg.append("");
                msg.append(convertByteToStringAsHex(packet, 0, packet.length));
                listener.onTransmitted(upgradePercentage, msg.toString());
            }

            if (isValidPacket(packet)) {
                if (packet[2] == retMCUProgCommitt && packet[3] == successByte) {
                    finalStatue = true;
                } else {

                    Log.i(tag, " Incorrect command feedback  ");
                }
            }
        }
        return finalStatue;
    }


//;;;;;;;;;;; Helper


    public static String convertByteToStringAsHex(byte[] barray, int offset,
                                                   int len) {
        // Formats len bytes from offset as two uppercase hex digits, each followed by a space; for
        // example, {0xAA, 0x01} gives "AA 01 ".
        StringBuffer output = new StringBuffer();

        for (int i = offset; i < (len + offset); i++) {
            int value = barray[i];

            // Masking each nibble keeps negative bytes in range; for example, (byte) 0xAA is -86,
            // and its nibbles still index 10 and 10.
            char[] pair = new char[] { HEXDIGIT[(value >> 4) & 0x0f],
                    HEXDIGIT[value & 0x0f] };

            output.append(pair);
            output.append(' ');
        }
        return output.toString();
    } // convert a byte array to a string of hex digits

    /**
     * Maps a nibble value 0..15 to its uppercase hex digit.
     */
    static char[] HEXDIGIT = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'A', 'B', 'C', 'D', 'E', 'F' };


    /**
     * Decodes pairs of hex digits into bytes after uppercasing, so lowercase input also works; for
     * example, "0a1F" gives {0x0A, 0x1F}.
     */
    private static byte[] stringToByte(String sin) {
        byte obyte[] = new byte[(sin.length() / 2)];
        String s = sin.toUpperCase();

        // Reads two characters per step, so an odd-length string throws when the last pair has no
        // second character.
        for (int n = 0; n < s.length(); n += 2) {
            obyte[(n / 2)] = (byte) ((hex2int(s.charAt(n)) * 16) + hex2int(s
                    .charAt(n + 1)));
        }
        return obyte;
    } // string2byte


    /**
     * Returns 0..15 for an uppercase hex digit; callers uppercase first.
     */
    private static int hex2int(char c) {
        int rc = 0;
        switch (c) {
            case '0':
                rc = 0;
                break;
            case '1':
                rc = 1;
                break;
            case '2':
                rc = 2;
                break;
            case '3':
                rc = 3;
                break;
            case '4':
                rc = 4;
                break;
            case '5':
                rc = 5;
                break;
            case '6':
                rc = 6;
                break;
            case '7':
                rc = 7;
                break;
            case '8':
                rc = 8;
                break;
            case '9':
                rc = 9;
                break;
            case 'A':
                rc = 10;
                break;
            case 'B':
                rc = 11;
                break;
            case 'C':
                rc = 12;
                break;
            case 'D':
                rc = 13;
                break;
            case 'E':
                rc = 14;
                break;
            case 'F':
                rc = 15;
                break;
            // Any character that is not a hex digit quietly decodes as 0.
            default:
                rc = 0;
        } // switch

        return rc;

    } //hex2int

    /**
     * Accepts a packet of at least four bytes that starts with startByte and whose bytes from
     * index 2 to the end sum to zero modulo 256; the length byte is neither checked nor summed.
     */
    private static boolean isValidPacket(byte[] b) {
        Log.i(tag, " calling  method >>>>>  CheckPacket >>>>>>  ");
        boolean finalStatus = false;
        if (b.length < 4) {
            return finalStatus;
        }

        if (b[0] != startByte) {
            Log.i(tag, "Incorrect Start Byte");
            return finalStatus;
        }

        byte checkSum = 0;
        // The byte sum wraps, so a reply such as AA xx 08 02 F6 passes: 8 + 2 + 246 = 256, which
        // wraps to 0.
        for (int i = 2; i < b.length; i++) {
            checkSum += b[i];
        }
        if (checkSum != 0) {
            Log.i(tag, "Incorrect checkSum");
            return finalStatus;
        }

        finalStatus = true;
        return finalStatus;
    }



    /**
     * Writes the fixed 4-byte active-image query; the reply is read separately by
     * RetDockBackupImage.
     */
    private void sendGetDockingBackupImage(DoFWUpgradeListener listener, IOHandler ioHandler) throws IODeactivatedException, IOException {
        Log.i(tag, " calling  method >>>>>  sendGetDockingBackupImage >>>>>>  ");

        byte[] packet = new byte[4];
        packet[0] = startByte;
        packet[1] = 0x01;
        packet[2] = getDockActiveImage;
        // This last byte is a fixed constant, not computed by the flash-packet checksum rule.
        packet[3] = (byte) 0xFB;


        ioHandler.write(packet);

        if (listener.isDebugMode()) {
            listener.debuglog(packet, false);
        }

    }

    /**
     * Waits up to 3 s for a 5-byte reply and returns its status byte as the active session.
     */
    private int RetDockBackupImage(DoFWUpgradeListener listener, IOHandler ioHandler) throws IODeactivatedException, IOException {
        Log.i(tag, " calling  method >>>>>  RetDockBackupImage >>>>>>  ");

        // -1 equals sessionX, so a timeout or an invalid reply reads as "no dock" to the caller.
        int result = -1;
        int packetLen = 5;
        byte[] packet = new byte[packetLen];
        long startTime = System.currentTimeMillis();

        while ((ioHandler.available() < packetLen)
                && ((System.currentTimeMillis() - startTime) < IntervalMillis)) {
            delayInterval(1);
        }

        if (ioHandler.available() >= packetLen) {
            ioHandler.read(packet, 0, packetLen);

            if (listener.isDebugMode()) {
                listener.debuglog(packet, true);
            }

            if (debugLevel >= 1) {
                StringBuffer msg = new StringBuffer();
                msg.append("");
                msg.append(convertByteToStringAsHex(packet, 0, packet.length));
                listener.onTransmitted(upgradePercentage, msg.toString());
            }

            if (isValidPacket(packet) && packet[2] == retDockActiveImage) {
                // The byte is sign-extended, so values from 0x80 upward come back negative.
                result = packet[3];
            } else {
                Log.i(tag, " Incorrect command feedback  ");
            }
        }
        return result;
    }

}
