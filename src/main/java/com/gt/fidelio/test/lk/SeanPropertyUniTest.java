/*
 * Runs round-trip tests on device properties. Each test method writes one fixed value through a
 * Ret* bean that is turned into a set packet, and it waits on the shared CmdService for a
 * PhilipsDevAck. It then reads the property back with the matching Get* packet and checks the
 * reply's index, payload length and parsed value. Problems are gathered into one message string
 * and returned in a TestResult, and exceptions are caught rather than thrown to the caller. The
 * tests do not restore earlier values, so the device keeps whatever the last test run wrote.
 */
package com.gt.fidelio.test.lk;

import com.gt.fidelio.bean.packets.PhilipsDevAck;
import com.gt.fidelio.bean.packets.RetDevPropertyValue;
import com.gt.fidelio.bean.packets.property.GetDbb;
import com.gt.fidelio.bean.packets.property.GetDsc;
import com.gt.fidelio.bean.packets.property.GetEq1;
import com.gt.fidelio.bean.packets.property.GetEq2;
import com.gt.fidelio.bean.packets.property.GetEq3;
import com.gt.fidelio.bean.packets.property.GetEq4;
import com.gt.fidelio.bean.packets.property.GetEq5;
import com.gt.fidelio.bean.packets.property.GetFull;
import com.gt.fidelio.bean.packets.property.RetDbb;
import com.gt.fidelio.bean.packets.property.RetDsc;
import com.gt.fidelio.bean.packets.property.RetEq1;
import com.gt.fidelio.bean.packets.property.RetEq2;
import com.gt.fidelio.bean.packets.property.RetEq3;
import com.gt.fidelio.bean.packets.property.RetEq4;
import com.gt.fidelio.bean.packets.property.RetEq5;
import com.gt.fidelio.bean.packets.property.RetFull;
import com.gt.fidelio.service.CmdService;

/**
 * Holds only the command service and the shared failure texts, so the test methods can be called
 * in any order and any number of times; each one makes its own beans and packets.
 */
public class SeanPropertyUniTest {
    /**
     * Failure texts are joined with "\n" inside a test, so one result can report several problems,
     * such as a wrong index and a wrong length together.
     */
    private static String MSG_ERR_NOSETDEVACK = "No set devAck";
    private static String MSG_ERR_NOGETRES = "No get result";
    private static String MSG_ERR_RESLENERR = "The result length not match";
    private static String MSG_ERR_RESINDEXERR = "The result index not match";
    private static String MSG_ERR_RESVALUEERR = "The result Value not match";
    private static String MSG_ERR_RESPARSEERR = "The result parse err";
    /**
     * Every test sends through this service; if it was built with null, each test's outer catch
     * turns the NullPointerException into a failed result instead of throwing.
     */
    private CmdService cmdService = null;
    /**
     * Needs a ready service, because the tests send packets right away and never check its state.
     */
    public SeanPropertyUniTest(CmdService cmdService){
        // set cmdService
        this.cmdService = cmdService;
    }

    /**
     * Writes 4 to the DSC property and expects a one-byte reply payload whose parsed value is 4;
     * passes only if the ack arrives, the read-back reply arrives and every check holds.
     */
    public TestResult test_1_DSC(){
        // Never set to true; the single passing path passes the literal true, so every other
        // return reports failure.
        boolean isSuccess = false;
        // init
        String message = "";
        try {
            // The same number is sent in the set packet and compared with the read-back, so
            // changing it here changes both ends of the check.
            int testValue = 4;
            // set value
            RetDsc rv = new RetDsc();
            // The bean only stores the value; nothing is sent until toSetDevPropertyValueBean() is
            // passed to the service below.
            rv.setDsc(testValue);
            // send set value command
            PhilipsDevAck devack = (PhilipsDevAck) cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
            // DevAck
            if(devack==null){
                // no devAck
                message = MSG_ERR_NOSETDEVACK;
                // With no ack the read step is skipped completely, so a missing ack is never mixed
                // with read-back errors.
                return new TestResult(isSuccess, message);
            }else{
                // get object
                RetDsc retDsc = new RetDsc();
                // A fresh RetDsc, separate from rv, receives the parsed reply, so the compared
                // value can only come from the device and never from the value set above.
                GetDsc getDsc = new GetDsc();
                // get value
                RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getDsc.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
                // A null reply ends the test here, because the index, length and parse checks
                // below all need rd.
                if(rd==null){
                    // no get
                    message = MSG_ERR_NOGETRES;
                    return new TestResult(isSuccess, message);
                }
                // check index
                if(rd.getIndex() != getDsc.getIndex()){
                    // Assigned rather than appended because message is still empty at this point,
                    // so no leading newline is needed.
                    message = MSG_ERR_RESINDEXERR;
                }
                // check length
                if(rd.getValue()==null || rd.getValue().length!=1){
                    // The null check comes first so that a missing payload counts as a length
                    // error instead of throwing; for example, a correct index with an empty
                    // payload gives "\nThe result length not match".
                    message = message+"\n"+MSG_ERR_RESLENERR;
                }
                // Parsing is tried even after an index or length failure, so one run reports every
                // problem found instead of stopping at the first.
                try {
                    // set bean
                    retDsc.parseRetBean(rd);
                }catch (Exception e ){
                    // parse error
                    message = message+"\n"+MSG_ERR_RESPARSEERR;
                    // getMessage() may be null, in which case the text "null" is appended; the
                    // test still fails because the parse error line is already in message.
                    message = message+"\n"+e.getMessage();
                }

                // trim() is needed because appended errors begin with "\n"; any error text at all
                // fails the test before the value is compared, so a bad index with a correct value
                // still fails.
                if((message != null) && !message.trim().equals("")){
                    // check failure
                    return new TestResult(isSuccess, message);
                }else{
                    // check value
                    if(retDsc.getDsc()==testValue){
                        // success
                        return new TestResult(true, message);
                    }else{
                        // Replaces the (empty) message, so a pure value mismatch is reported as
                        // that one line.
                        message = MSG_ERR_RESVALUEERR;
                        return new TestResult(isSuccess, message);
                    }
                }
            }
        }catch (Exception e){
            // Catches failures from sending or from the casts, for example a ClassCastException if
            // the service hands back an object of another type; the result then holds "\n"
            // followed by the exception text.
            isSuccess = false;
            message = message+"\n"+e.getMessage();
            return new TestResult(isSuccess, message);
        }
    }

    /**
     * Same round trip as test_1_DSC for the DBB property, writing 1 and expecting a one-byte
     * payload that parses back to 1.
     */
    public TestResult test_2_DBB(){
        boolean isSuccess = false;
        // init
        String message = "";
        try {
            // The value 1 is used both to set the property and to check the read-back.
            int testValue = 1;
            // set value
            RetDbb rv = new RetDbb();
            rv.setDbb(testValue);
            // send set value command
            PhilipsDevAck devack = (PhilipsDevAck) cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
            // DevAck
            if(devack==null){
                // no devAck
                message = MSG_ERR_NOSETDEVACK;
                // Returns before any read packet is built when no ack comes back.
                return new TestResult(isSuccess, message);
            }else{
                // get object
                RetDbb retDbb = new RetDbb();
                // The Get bean provides both the read packet and the index that the reply must
                // carry.
                GetDbb getDbb = new GetDbb();
                // get value
                RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getDbb.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
                // No reply means no checks can run, so the test fails with that single message.
                if(rd==null){
                    // no get
                    message = MSG_ERR_NOGETRES;
                    return new TestResult(isSuccess, message);
                }
                // check index
                if(rd.getIndex() != getDbb.getIndex()){
                    // The index check only records the failure; the length and parse checks below
                    // still run.
                    message = MSG_ERR_RESINDEXERR;
                }
                // check length
                if(rd.getValue()==null || rd.getValue().length!=1){
                    // DBB replies must hold exactly one byte; a two-byte payload fails here even
                    // if parsing later succeeds.
                    message = message+"\n"+MSG_ERR_RESLENERR;
                }
                try {
                    // set bean
                    retDbb.parseRetBean(rd);
                }catch (Exception e ){
                    // parse error
                    message = message+"\n"+MSG_ERR_RESPARSEERR;
                    // Adds the parser's own text after the fixed parse error line, giving two
                    // lines for one parse failure.
                    message = message+"\n"+e.getMessage();
                }

                // Once any check has written text, the comparison with getDbb() is skipped.
                if((message!=null) && !message.trim().equals("")){
                    // check failure
                    return new TestResult(isSuccess, message);
                }else{
                    // check value
                    if(retDbb.getDbb()==testValue){
                        // success
                        return new TestResult(true, message);
                    }else{
                        // Reached only when every structural check passed but the parsed value
                        // differs from 1.
                        message = MSG_ERR_RESVALUEERR;
                        return new TestResult(isSuccess, message);
                    }
                }
            }
        }catch (Exception e){
            // Errors thrown while sending or casting land here, and the test reports failure with
            // the exception text.
            isSuccess = false;
            message = message+"\n"+e.getMessage();
            return new TestResult(isSuccess, message);
        }
    }

    /**
     * Round trip for the full-sound property through setFullSound/getFullSound, writing 1 and
     * expecting a one-byte reply.
     */
    public TestResult test_5_FULL(){
        boolean isSuccess = false;
        // init
        String message = "";
        try {
            // Same value as in test_2_DBB; if that test runs first, each test still checks only
            // its own property index.
            int testValue = 1;
            // set value
            RetFull rv = new RetFull();
            // The setter here is setFullSound rather than a name matching the class, and the check
            // below reads getFullSound.
            rv.setFullSound(testValue);
            // send set value command
            PhilipsDevAck devack = (PhilipsDevAck) cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
            // DevAck
            if(devack==null){
                // no devAck
                message = MSG_ERR_NOSETDEVACK;
                // No ack, so the test stops before reading anything back.
                return new TestResult(isSuccess, message);
            }else{
                // get object
                RetFull retfull = new RetFull();
                // Lower-case names here, but the roles match the other tests: retfull takes the
                // parsed reply and getfull builds the read packet.
                GetFull getfull = new GetFull();
                // get value
                RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getfull.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
                // Stops early because every later check needs rd.
                if(rd==null){
                    // no get
                    message = MSG_ERR_NOGETRES;
                    return new TestResult(isSuccess, message);
                }
                // check index
                if(rd.getIndex() != getfull.getIndex()){
                    // A reply for a different property index is recorded but not returned yet, so
                    // length and parse errors can be added to it.
                    message = MSG_ERR_RESINDEXERR;
                }
                // check length
                if(rd.getValue()==null || rd.getValue().length!=1){
                    // Like DSC and DBB, full sound expects exactly one payload byte.
                    message = message+"\n"+MSG_ERR_RESLENERR;
                }
                try {
                    // set bean
                    retfull.parseRetBean(rd);
                }catch (Exception e ){
                    // parse error
                    message = message+"\n"+MSG_ERR_RESPARSEERR;
                    // A parse failure always adds two lines, the fixed text and the exception's
                    // message.
                    message = message+"\n"+e.getMessage();
                }

                // Fails with every gathered error before comparing values.
                if((message != null) && !message.trim().equals("")){
                    // check failure
                    return new TestResult(isSuccess, message);
                }else{
                    // check value
                    if(retfull.getFullSound()==testValue){
                        // success
                        return new TestResult(true, message);
                    }else{
                        // Value mismatch after clean structural checks; reports only the value
                        // error.
                        message = MSG_ERR_RESVALUEERR;
                        return new TestResult(isSuccess, message);
                    }
                }
            }
        }catch (Exception e){
            // Any exception from the exchange turns into a failed result.
            isSuccess = false;
            message = message+"\n"+e.getMessage();
            return new TestResult(isSuccess, message);
        }
    }

    /**
     * First of five equaliser band tests, which share one shape; each expects a two-byte payload,
     * and this one writes band value 7 to EQ1.
     */
    public TestResult test_9_EQ1(){
        boolean isSuccess = false;
        // init
        String message = "";
        try {
            // The EQ tests use 7, 6, 5, 4 and 3 for bands 1 to 5.
            int testValue = 7;
            // set value
            RetEq1 rv = new RetEq1();
            // Band values are set through setBand on each RetEq bean and read back through
            // getBand.
            rv.setBand(testValue);
            // send set value command
            PhilipsDevAck devack = (PhilipsDevAck) cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
            // DevAck
            if(devack==null){
                // no devAck
                message = MSG_ERR_NOSETDEVACK;
                // Missing ack ends the EQ1 test before the read.
                return new TestResult(isSuccess, message);
            }else{
                // get object
                RetEq1 retEq1 = new RetEq1();
                // GetEq1 supplies the expected index, which the reply must echo for the test to
                // pass.
                GetEq1 getEq1 = new GetEq1();
                // get value
                RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getEq1.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
                // No read-back reply, so the test fails without checking anything.
                if(rd==null){
                    // no get
                    message = MSG_ERR_NOGETRES;
                    return new TestResult(isSuccess, message);
                }
                // check index
                if(rd.getIndex() != getEq1.getIndex()){
                    // An index mismatch is kept for the final report while the remaining checks
                    // still run.
                    message = MSG_ERR_RESINDEXERR;
                }
                // check length
                if(rd.getValue()==null || rd.getValue().length!=2){
                    // Unlike the single-byte properties, an EQ reply must be exactly two bytes; a
                    // one-byte reply fails here.
                    message = message+"\n"+MSG_ERR_RESLENERR;
                }
                // Parsing still runs after a length failure, so the parser's own complaint about a
                // short payload can also show up.
                try {
                    // set bean
                    retEq1.parseRetBean(rd);
                }catch (Exception e ){
                    // parse error
                    message = message+"\n"+MSG_ERR_RESPARSEERR;
                    // The exception text follows the parse error line.
                    message = message+"\n"+e.getMessage();
                }

                // Any recorded error stops the test before getBand() is compared.
                if((message !=null) && !message.trim().equals("")){
                    // check failure
                    return new TestResult(isSuccess, message);
                }else{
                    // check value
                    if(retEq1.getBand()==(testValue)){
                        // success
                        return new TestResult(true, message);
                    }else{
                        // Band read back as something other than 7.
                        message = MSG_ERR_RESVALUEERR;
                        return new TestResult(isSuccess, message);
                    }
                }
            }
        }catch (Exception e){
            // An exception anywhere in the EQ1 exchange becomes a failed result carrying its
            // message.
            isSuccess = false;
            message = message+"\n"+e.getMessage();
            return new TestResult(isSuccess, message);
        }
    }

    /**
     * EQ2 band test writing 6; same two-byte reply rules as EQ1.
     */
    public TestResult test_10_EQ2(){
        boolean isSuccess = false;
        // init
        String message = "";
        try {
            // 6 is both the value written and the value expected back.
            int testValue = 6;
            // set value
            RetEq2 rv = new RetEq2();
            rv.setBand(testValue);
            // send set value command
            PhilipsDevAck devack = (PhilipsDevAck) cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
            // DevAck
            if(devack==null){
                // no devAck
                message = MSG_ERR_NOSETDEVACK;
                // No ack for the EQ2 set, so the read is skipped.
                return new TestResult(isSuccess, message);
            }else{
                // get object
                RetEq2 retEq2 = new RetEq2();
                // The read packet and expected index both come from GetEq2.
                GetEq2 getEq2 = new GetEq2();
                // get value
                RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getEq2.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
                // Null reply ends the test.
                if(rd==null){
                    // no get
                    message = MSG_ERR_NOGETRES;
                    return new TestResult(isSuccess, message);
                }
                // check index
                if(rd.getIndex() != getEq2.getIndex()){
                    // Index failure is recorded first, so later errors are appended after it.
                    message = MSG_ERR_RESINDEXERR;
                }
                // check length
                if(rd.getValue()==null || rd.getValue().length!=2){
                    // EQ2 also requires a two-byte payload.
                    message = message+"\n"+MSG_ERR_RESLENERR;
                }
                try {
                    // set bean
                    retEq2.parseRetBean(rd);
                }catch (Exception e ){
                    // parse error
                    message = message+"\n"+MSG_ERR_RESPARSEERR;
                    // Appends the parser's message, which may be the text "null".
                    message = message+"\n"+e.getMessage();
                }

                // Gathered errors fail the test before the value is compared.
                if((message !=null) && !message.trim().equals("")){
                    // check failure
                    return new TestResult(isSuccess, message);
                }else{
                    // check value
                    if(retEq2.getBand()==testValue){
                        // success
                        return new TestResult(true, message);
                    }else{
                        // Parsed band differs from 6.
                        message = MSG_ERR_RESVALUEERR;
                        return new TestResult(isSuccess, message);
                    }
                }
            }
        }catch (Exception e){
            // Exceptions from the exchange become failed results.
            isSuccess = false;
            message = message+"\n"+e.getMessage();
            return new TestResult(isSuccess, message);
        }
    }

    /**
     * EQ3 band test writing 5.
     */
    public TestResult test_11_EQ3(){
        boolean isSuccess = false;
        // init
        String message = "";
        try {
            // 5 is used for both the set and the check.
            int testValue = 5;
            // set value
            RetEq3 rv = new RetEq3();
            rv.setBand(testValue);
            // send set value command
            PhilipsDevAck devack = (PhilipsDevAck) cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
            // DevAck
            if(devack==null){
                // no devAck
                message = MSG_ERR_NOSETDEVACK;
                // Missing ack stops the test.
                return new TestResult(isSuccess, message);
            }else{
                // get object
                RetEq3 retEq3 = new RetEq3();
                // GetEq3 supplies both the read packet and the expected index.
                GetEq3 getEq3 = new GetEq3();
                // get value
                RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getEq3.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
                // No read-back, no further checks.
                if(rd==null){
                    // no get
                    message = MSG_ERR_NOGETRES;
                    return new TestResult(isSuccess, message);
                }
                // check index
                if(rd.getIndex() != getEq3.getIndex()){
                    // Wrong index recorded; the checks continue.
                    message = MSG_ERR_RESINDEXERR;
                }
                // check length
                if(rd.getValue()==null || rd.getValue().length!=2){
                    // Two bytes are required for EQ3 as well.
                    message = message+"\n"+MSG_ERR_RESLENERR;
                }
                try {
                    // set bean
                    retEq3.parseRetBean(rd);
                }catch (Exception e ){
                    // parse error
                    message = message+"\n"+MSG_ERR_RESPARSEERR;
                    // The exception text follows the fixed parse error line.
                    message = message+"\n"+e.getMessage();
                }

                // Skips the value check if any error text was gathered.
                if((message !=null) && !message.trim().equals("")){
                    // check failure
                    return new TestResult(isSuccess, message);
                }else{
                    // check value
                    if(retEq3.getBand()==testValue){
                        // success
                        return new TestResult(true, message);
                    }else{
                        // Band read back as something other than 5.
                        message = MSG_ERR_RESVALUEERR;
                        return new TestResult(isSuccess, message);
                    }
                }
            }
        }catch (Exception e){
            // Any exception becomes a failed result.
            isSuccess = false;
            message = message+"\n"+e.getMessage();
            return new TestResult(isSuccess, message);
        }
    }

    /**
     * EQ4 band test writing 4.
     */
    public TestResult test_12_EQ4(){
        boolean isSuccess = false;
        // init
        String message = "";
        try {
            // 4 is used for both the set and the check.
            int testValue = 4;
            // set value
            RetEq4 rv = new RetEq4();
            rv.setBand(testValue);
            // send set value command
            PhilipsDevAck devack = (PhilipsDevAck) cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
            // DevAck
            if(devack==null){
                // no devAck
                message = MSG_ERR_NOSETDEVACK;
                // No ack, so the test returns without reading.
                return new TestResult(isSuccess, message);
            }else{
                // get object
                RetEq4 retEq4 = new RetEq4();
                // GetEq4 gives the read packet and the index the reply must carry.
                GetEq4 getEq4 = new GetEq4();
                // get value
                RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getEq4.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
                // Null reply ends the test early.
                if(rd==null){
                    // no get
                    message = MSG_ERR_NOGETRES;
                    return new TestResult(isSuccess, message);
                }
                // check index
                if(rd.getIndex() != getEq4.getIndex()){
                    // Index mismatch is kept while the other checks run.
                    message = MSG_ERR_RESINDEXERR;
                }
                // check length
                if(rd.getValue()==null || rd.getValue().length!=2){
                    // Two-byte payload required.
                    message = message+"\n"+MSG_ERR_RESLENERR;
                }
                try {
                    // set bean
                    retEq4.parseRetBean(rd);
                }catch (Exception e ){
                    // parse error
                    message = message+"\n"+MSG_ERR_RESPARSEERR;
                    // The parser's message is added to the report.
                    message = message+"\n"+e.getMessage();
                }

                // Any gathered failure returns before getBand() is checked.
                if((message !=null) && !message.trim().equals("")){
                    // check failure
                    return new TestResult(isSuccess, message);
                }else{
                    // check value
                    if(retEq4.getBand()==testValue){
                        // success
                        return new TestResult(true, message);
                    }else{
                        // Band differs from 4.
                        message = MSG_ERR_RESVALUEERR;
                        return new TestResult(isSuccess, message);
                    }
                }
            }
        }catch (Exception e){
            // Exceptions become failed results.
            isSuccess = false;
            message = message+"\n"+e.getMessage();
            return new TestResult(isSuccess, message);
        }
    }

    /**
     * EQ5 band test writing 3, the last of the band round trips.
     */
    public TestResult test_13_EQ5(){
        boolean isSuccess = false;
        // init
        String message = "";
        try {
            // 3 is both written and expected back.
            int testValue = 3;
            // set value
            RetEq5 rv = new RetEq5();
            // The value only sits in the bean until the set packet is built and sent on the next
            // statement.
            rv.setBand(testValue);

            // send set value command
            PhilipsDevAck devack = (PhilipsDevAck) cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
            // DevAck
            if(devack==null){
                // no devAck
                message = MSG_ERR_NOSETDEVACK;
                // Missing ack ends the EQ5 test.
                return new TestResult(isSuccess, message);
            }else{
                // get object
                RetEq5 retEq5 = new RetEq5();
                // GetEq5 provides the read packet and the expected index.
                GetEq5 getEq5 = new GetEq5();
                // get value
                RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getEq5.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
                // No reply, so the test fails straight away.
                if(rd==null){
                    // no get
                    message = MSG_ERR_NOGETRES;
                    return new TestResult(isSuccess, message);
                }
                // check index
                if(rd.getIndex() != getEq5.getIndex()){
                    // Index error recorded without returning.
                    message = MSG_ERR_RESINDEXERR;
                }
                // check length
                if(rd.getValue()==null || rd.getValue().length!=2){
                    // Two bytes are needed for EQ5.
                    message = message+"\n"+MSG_ERR_RESLENERR;
                }
                try {
                    // set bean
                    retEq5.parseRetBean(rd);
                }catch (Exception e ){
                    // parse error
                    message = message+"\n"+MSG_ERR_RESPARSEERR;
                    // Parse failure detail is appended.
                    message = message+"\n"+e.getMessage();
                }

                // Any recorded error fails the test before the value is compared.
                if((message !=null) && !message.trim().equals("")){
                    // check failure
                    return new TestResult(isSuccess, message);
                }else{
                    // check value
                    if(retEq5.getBand()==testValue){
                        // success
                        return new TestResult(true, message);
                    }else{
                        // Band read back as something other than 3.
                        message = MSG_ERR_RESVALUEERR;
                        return new TestResult(isSuccess, message);
                    }
                }
            }
        }catch (Exception e){
            // Any exception in the EQ5 exchange is reported as a failed result.
            isSuccess = false;
            message = message+"\n"+e.getMessage();
            return new TestResult(isSuccess, message);
        }
    }
}
