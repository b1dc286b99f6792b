package org.linphone.core;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Linphone SDK's core (a SIP engine, device-level, not served here). Everything
 * happens in memory and at once: register/unregister move the registration state, invite places an
 * outgoing call that rings, receiveCall makes an incoming call ring (the remote side of a test) while
 * the account is registered (the SIP server routes a call only to a registered account),
 * acceptCall answers and terminateCall ends a call. The listener is told every state change, and
 * the SIP server of the registered identity (sip:user@host:port) is sent, over UDP, a SIP request
 * for each call: INVITE when it starts (either way), ACK when it is answered, BYE when it ends.
 */
public class LinphoneCore {

    public enum RegistrationState {
        RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed
    }

    private final LinphoneCoreListener listener;
    private final List<LinphoneCall> calls = new ArrayList<>();
    private RegistrationState registrationState = RegistrationState.RegistrationNone;
    private String identity;

    LinphoneCore(LinphoneCoreListener listener) {
        this.listener = listener;
    }

    public void register(String identity) throws LinphoneCoreException {
        if (identity == null || identity.isEmpty()) {
            setRegistrationState(RegistrationState.RegistrationFailed, "no identity");
            throw new LinphoneCoreException("no identity");
        }
        this.identity = identity;
        setRegistrationState(RegistrationState.RegistrationProgress, "Registration in progress");
        setRegistrationState(RegistrationState.RegistrationOk, "Registration successful");
    }

    public void unregister() {
        setRegistrationState(RegistrationState.RegistrationCleared, "Unregistration done");
        identity = null;
    }

    public RegistrationState getRegistrationState() {
        return registrationState;
    }

    public String getIdentity() {
        return identity;
    }

    public LinphoneCall invite(String to) throws LinphoneCoreException {
        if (registrationState != RegistrationState.RegistrationOk) {
            throw new LinphoneCoreException("not registered");
        }
        LinphoneCall call = new LinphoneCall(to, false);
        calls.add(call);
        setCallState(call, LinphoneCall.State.OutgoingInit, "Starting outgoing call");
        setCallState(call, LinphoneCall.State.OutgoingProgress, "Outgoing call in progress");
        setCallState(call, LinphoneCall.State.OutgoingRinging, "Remote ringing");
        return call;
    }

    public LinphoneCall receiveCall(String from) {
        if (registrationState != RegistrationState.RegistrationOk) {
            return null;
        }
        LinphoneCall call = new LinphoneCall(from, true);
        calls.add(call);
        setCallState(call, LinphoneCall.State.IncomingReceived, "Incoming call");
        return call;
    }

    public void acceptCall(LinphoneCall call) throws LinphoneCoreException {
        if (!calls.contains(call)) {
            throw new LinphoneCoreException("no such call");
        }
        setCallState(call, LinphoneCall.State.Connected, "Connected");
        setCallState(call, LinphoneCall.State.StreamsRunning, "Streams running");
    }

    public void terminateCall(LinphoneCall call) {
        if (calls.remove(call)) {
            setCallState(call, LinphoneCall.State.CallEnd, "Call ended");
            setCallState(call, LinphoneCall.State.CallReleased, "Call released");
        }
    }

    public int getCallsNb() {
        return calls.size();
    }

    public LinphoneCall getCurrentCall() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    private void setRegistrationState(RegistrationState state, String message) {
        registrationState = state;
        if (listener != null) {
            listener.registrationState(this, state, message);
        }
    }

    private void setCallState(LinphoneCall call, LinphoneCall.State state, String message) {
        call.state = state;
        String method = state == LinphoneCall.State.OutgoingInit || state == LinphoneCall.State.IncomingReceived ? "INVITE"
                : state == LinphoneCall.State.StreamsRunning ? "ACK" : state == LinphoneCall.State.CallEnd ? "BYE" : null;
        if (method != null && identity != null) {
            tellServer(method, call);
        }
        if (listener != null) {
            listener.callState(this, call, state, message);
        }
    }

    private void tellServer(String method, LinphoneCall call) {
        String from = call.isIncoming() ? call.getRemoteAddress() : identity;
        String to = call.isIncoming() ? identity : call.getRemoteAddress();
        String server = identity.substring(identity.indexOf('@') + 1);
        byte[] request = (method + " " + to + " SIP/2.0\r\nCall-ID: " + System.identityHashCode(call) + "@" + server
                + "\r\nFrom: <" + from + ">\r\nTo: <" + to + ">\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        int colon = server.lastIndexOf(':');
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(colon < 0 ? server : server.substring(0, colon)),
                    colon < 0 ? 5060 : Integer.parseInt(server.substring(colon + 1))));
        } catch (IOException e) {
            // no server listens: the call goes on unrecorded
        }
    }
}
