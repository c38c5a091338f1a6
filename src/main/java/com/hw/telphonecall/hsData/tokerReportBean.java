/*
 * Holds one row of a per-employee call report for a date cycle: outgoing calls split into hung-up,
 * below-threshold and above-threshold counts, plus answered and missed incoming counts. It does no
 * computing or checking of its own; callers fill it through the setters and read it back through
 * the getters. All counts are boxed Integers, so a count that was never set reads as null rather
 * than zero.
 */
package com.hw.telphonecall.hsData;

import java.util.Date;

    public class tokerReportBean {

        /**日期周期*/
        private String cycle;
        /**业务员id*/
        private String employeeId;
        /**业务员名称*/
        private String employeeName;

        /**时间*/
        private Date wdate;

        /**去电挂机*/
        private Integer outgoingHangupNum;
        /**去电小于时长阈值*/
        private Integer outgoingLessthanNum;
        /**去电超过时长阈值*/
        private Integer outgoingGreaterNum;

        /**来电接听*/
        private Integer incomingIncomingNum;
        /**来电漏接*/
        private Integer incomingMissedNum;

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        /**
         * Returns the stored Date object itself, not a copy, and setWdate keeps the caller's
         * instance the same way, so a caller that later mutates that Date also changes what this
         * bean reports.
         */
        public Date getWdate() {
            return wdate;
        }

        public void setWdate(Date wdate) {
            this.wdate = wdate;
        }

        /**
         * Returns null until setOutgoingHangupNum has been called, and unboxing that null into an
         * int throws NullPointerException; every other count getter here behaves the same way.
         */
        public Integer getOutgoingHangupNum() {
            return outgoingHangupNum;
        }

        public void setOutgoingHangupNum(Integer outgoingHangupNum) {
            this.outgoingHangupNum = outgoingHangupNum;
        }

        public Integer getOutgoingLessthanNum() {
            return outgoingLessthanNum;
        }

        public void setOutgoingLessthanNum(Integer outgoingLessthanNum) {
            this.outgoingLessthanNum = outgoingLessthanNum;
        }

        public Integer getOutgoingGreaterNum() {
            return outgoingGreaterNum;
        }

        public void setOutgoingGreaterNum(Integer outgoingGreaterNum) {
            this.outgoingGreaterNum = outgoingGreaterNum;
        }

        public Integer getIncomingIncomingNum() {
            return incomingIncomingNum;
        }

        public void setIncomingIncomingNum(Integer incomingIncomingNum) {
            this.incomingIncomingNum = incomingIncomingNum;
        }

        public Integer getIncomingMissedNum() {
            return incomingMissedNum;
        }

        public void setIncomingMissedNum(Integer incomingMissedNum) {
            this.incomingMissedNum = incomingMissedNum;
        }
    }
