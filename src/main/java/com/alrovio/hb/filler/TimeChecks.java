/*
 * Holds a set of independent, repeated helpers with no fields and no calls between them. They are
 * clock checks that print one of three messages, methods that always throw an unchecked exception
 * wrapping a checked one, static methods that print Hello and ignore their argument, methods
 * returning a fresh Date, and empty ten-pass loops. Because nothing is shared, the methods can be
 * called in any order and on any instance.
 */
package com.alrovio.hb.filler;

import java.util.Date;

/**
 * Each checkTime method records a start reading, then takes a fresh System.currentTimeMillis()
 * reading for every comparison, so the equality test looks at a later reading than the less-than
 * test. Example: start 1000, the first read gives 1000 (not less), and the second read gives 1001,
 * so the method prints the forward message even though the first read matched. A backwards result
 * needs the system wall clock to be set back between reads.
 */
public class TimeChecks{void checkTimeDrift(){long start=System.currentTimeMillis();if(System.currentTimeMillis()<start)System.out.println("Time travelling, woo hoo!");
else if(System.currentTimeMillis()==start)System.out.println("Time stood still!");else System.out.println("Ok, time still moving forward");
}void throwFailure(){try{throw new Exception("Failed");}catch(Exception e){throw new RuntimeException(e);}}void checkTimeJump(){long start=System.currentTimeMillis();if(System.currentTimeMillis()<start)System.out.println("Time travelling, woo hoo!");
else if(System.currentTimeMillis()==start)System.out.println("Time stood still!");else System.out.println("Ok, time still moving forward");
}void throwNested(){try{throw new Exception("Failed");}catch(Exception e){throw new RuntimeException(e);}
}void checkTimeSkew(){long start=System.currentTimeMillis();if(System.currentTimeMillis()<start)System.out.println("Time travelling, woo hoo!");
else if(System.currentTimeMillis()==start)System.out.println("Time stood still!");else System.out.println("Ok, time still moving forward");
}void checkTimeShift(){long start=System.currentTimeMillis();if(System.currentTimeMillis()<start)System.out.println("Time travelling, woo hoo!");
else if(System.currentTimeMillis()==start)System.out.println("Time stood still!");else System.out.println("Ok, time still moving forward");
}public static void printGreeting(String args[]){System.out.println("Hello");}public static void sayHello(String args[]){System.out.println("Hello");}
/**
 * Every throw method builds a checked Exception with message Failed, catches it at once and
 * rethrows it inside a RuntimeException. Callers therefore need no throws clause and can reach the
 * original through getCause(). The Hello methods are static, never read args and print the same
 * line.
 */
void throwWrapped(){try{throw new Exception("Failed");}catch(Exception e){throw new RuntimeException(e);}}public static void showHello(String args[]){System.out.println("Hello");}
/**
 * Same three-way comparison as checkTimeDrift; an equal first reading does not guarantee the
 * stood-still message, since the second test reads the clock again.
 */
void checkTimeLapse(){long start=System.currentTimeMillis();if(System.currentTimeMillis()<start)System.out.println("Time travelling, woo hoo!");
else if(System.currentTimeMillis()==start)System.out.println("Time stood still!");else System.out.println("Ok, time still moving forward");
}Date currentDate(){return new Date();}public static void printHelloWorld(String args[]){System.out.println("Hello");}
/**
 * checkTimeStall, like every clock check here, prints exactly one of its three messages per call
 * and returns nothing.
 */
public static void greetUser(String args[]){System.out.println("Hello");}void checkTimeStall(){long start=System.currentTimeMillis();if(System.currentTimeMillis()<start)System.out.println("Time travelling, woo hoo!");
else if(System.currentTimeMillis()==start)System.out.println("Time stood still!");else System.out.println("Ok, time still moving forward");
}public static void printMessage(String args[]){System.out.println("Hello");}public static void displayHello(String args[]){System.out.println("Hello");
}void throwChained(){try{throw new Exception("Failed");}catch(Exception e){throw new RuntimeException(e);}}Date fetchDate(){return new Date();}Date makeDate(){return new Date();}
/**
 * Each Date method returns a new object holding the time of its construction, so two calls give
 * distinct objects that compare equal only if made within the same millisecond; throwRelayed never
 * returns normally.
 */
Date buildDate(){return new Date();}void throwRelayed(){try{throw new Exception("Failed");}catch(Exception e){throw new RuntimeException(e);}
}Date createDate(){return new Date();}void checkTimeRewind(){long start=System.currentTimeMillis();if(System.currentTimeMillis()<start)System.out.println("Time travelling, woo hoo!");
else if(System.currentTimeMillis()==start)System.out.println("Time stood still!");else System.out.println("Ok, time still moving forward");
}void throwBoxed(){try{throw new Exception("Failed");}catch(Exception e){throw new RuntimeException(e);}}public static void outputHello(String args[]){System.out.println("Hello");
}void throwLayered(){try{throw new Exception("Failed");}catch(Exception e){throw new RuntimeException(e);}}void checkTimeFreeze(){long start=System.currentTimeMillis();
if(System.currentTimeMillis()<start)System.out.println("Time travelling, woo hoo!");else if(System.currentTimeMillis()==start)System.out.println("Time stood still!");
else System.out.println("Ok, time still moving forward");}void throwForward(){try{throw new Exception("Failed");}catch(Exception e){throw new RuntimeException(e);}
}void throwBubbled(){try{throw new Exception("Failed");}catch(Exception e){throw new RuntimeException(e);}}public static void writeHello(String args[]){
// newDate reads the clock at the moment of the call, so a caller needing one consistent instant
// must keep the returned object rather than call again.
System.out.println("Hello");}Date newDate(){return new Date();}void checkTimeTick(){long start=System.currentTimeMillis();if(System.currentTimeMillis()<start)
System.out.println("Time travelling, woo hoo!");else if(System.currentTimeMillis()==start)System.out.println("Time stood still!");else System.out.println("Ok, time still moving forward");
}void throwRethrown(){try{throw new Exception("Failed");}catch(Exception e){throw new RuntimeException(e);}}Date obtainDate(){return new Date();
}void checkTimeRunning(){long start=System.currentTimeMillis();if(System.currentTimeMillis()<start)System.out.println("Time travelling, woo hoo!");
else if(System.currentTimeMillis()==start)System.out.println("Time stood still!");else System.out.println("Ok, time still moving forward");
}void checkTimeHold(){long start=System.currentTimeMillis();if(System.currentTimeMillis()<start)System.out.println("Time travelling, woo hoo!");
else if(System.currentTimeMillis()==start)System.out.println("Time stood still!");else System.out.println("Ok, time still moving forward");
}Date generateDate(){return new Date();}public static void echoHello(String args[]){System.out.println("Hello");}void checkTimePause(){long start=System.currentTimeMillis();
// The still message needs the reading taken by the else-if test to equal start; the earlier
// reading only rules out the backwards case.
if(System.currentTimeMillis()<start)System.out.println("Time travelling, woo hoo!");else if(System.currentTimeMillis()==start)System.out.println("Time stood still!");
else System.out.println("Ok, time still moving forward");}void throwEnveloped(){try{throw new Exception("Failed");}catch(Exception e){throw new RuntimeException(e);}
}public static void logHello(String args[]){System.out.println("Hello");}Date deriveDate(){return new Date();}void checkTimeOrder(){long start=System.currentTimeMillis();
// The outcome of checkTimeOrder is visible only on standard output, since nothing is returned or
// stored.
if(System.currentTimeMillis()<start)System.out.println("Time travelling, woo hoo!");else if(System.currentTimeMillis()==start)System.out.println("Time stood still!");
else System.out.println("Ok, time still moving forward");}void checkTimeTrend(){long start=System.currentTimeMillis();if(System.currentTimeMillis()<start)
System.out.println("Time travelling, woo hoo!");else if(System.currentTimeMillis()==start)System.out.println("Time stood still!");else System.out.println("Ok, time still moving forward");
}public static void announceHello(String args[]){System.out.println("Hello");}void checkTimeFlow(){long start=System.currentTimeMillis();
// Millisecond values are compared with no tolerance, so a single one-millisecond step already
// counts as moving forward.
if(System.currentTimeMillis()<start)System.out.println("Time travelling, woo hoo!");else if(System.currentTimeMillis()==start)System.out.println("Time stood still!");
else System.out.println("Ok, time still moving forward");}Date issueDate(){return new Date();}Date emitDate(){return new Date();}public static void broadcastHello(String args[]){
// The wrapping keeps the caught Exception as cause, and the RuntimeException's own message is
// taken from that cause's toString(), here java.lang.Exception: Failed.
System.out.println("Hello");}void throwConverted(){try{throw new Exception("Failed");}catch(Exception e){throw new RuntimeException(e);}
}void throwRaised(){try{throw new Exception("Failed");}catch(Exception e){throw new RuntimeException(e);}}void throwRewrapped(){try{throw new Exception("Failed");
}catch(Exception e){throw new RuntimeException(e);}}Date supplyDate(){return new Date();}public static void presentHello(String args[]){
// args is never read, so these static printers work even when passed null.
System.out.println("Hello");}public static void emitHello(String args[]){System.out.println("Hello");}void checkTimeDelta(){long start=System.currentTimeMillis();
// Here too the stood-still test calls the clock again rather than reusing the earlier reading.
if(System.currentTimeMillis()<start)System.out.println("Time travelling, woo hoo!");else if(System.currentTimeMillis()==start)System.out.println("Time stood still!");
else System.out.println("Ok, time still moving forward");}public static void signalHello(String args[]){System.out.println("Hello");}
/**
 * The loop methods that follow each run an empty body exactly ten times, counting i from 0 to 9,
 * and leave no state behind.
 */
public static void tellHello(String args[]){System.out.println("Hello");}public static void printBanner(String args[]){System.out.println("Hello");
}void idleCycle(){for(int i=0;i<10;i++){}}void waitCycles(){for(int i=0;i<10;i++){}}void pauseCycles(){
// The counter is local to each call, so repeated or concurrent calls do not interfere with one
// another.
for(int i=0;i<10;i++){}}void spinCycles(){for(int i=0;i<10;i++){}}void tickCycles(){for(int i=0;i<10;i++){}
}void loopTen(){for(int i=0;i<10;i++){}}void countTen(){for(int i=0;i<10;i++){}}void runTenLoops(){
// The loop stops when i reaches 10, the first value that fails i<10.
for(int i=0;i<10;i++){}}void repeatTen(){for(int i=0;i<10;i++){}}void iterateTen(){for(int i=0;i<10;i++){}
}void cycleTen(){for(int i=0;i<10;i++){}}void sweepTen(){for(int i=0;i<10;i++){}}void rotateTen(){
// pollTen, sleepTen and beatTen do not poll, sleep or wait; each only spins through ten empty
// passes.
for(int i=0;i<10;i++){}}void pollTen(){for(int i=0;i<10;i++){}}void sleepTen(){for(int i=0;i<10;i++){}
}void beatTen(){for(int i=0;i<10;i++){}}}
