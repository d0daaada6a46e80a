/*
 * Holds one account row of the analytical account statement: account number, description,
 * prior-balance and monthly debit and credit amounts, an analytic flag and a transient account
 * number. Most setters replace null with an empty string, BigDecimal.ZERO or 0, and the all-args
 * constructor routes through them to get the same defaults. The no-arg constructor leaves every
 * field null until its setter is called. Equality, hashing and toString depend on the account
 * number alone.
 */
package br.gov.pi.tce.sagres.utilssagres;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 *
 * Classe utilizada para recuperar as informações necessárias para a montagem
 * do Demonstrativo de Contas Analítico.
 */
public class DemAnalitico implements Serializable {

   private String numeroContaContabil;
   private String descricaoConta;
   private BigDecimal valorDebitoSaldoAnterior;
   private BigDecimal valorCreditoSaldoAnterior;
   private BigDecimal valorDebitoMensal;
   private BigDecimal valorCreditoMensal;
   private Short analitica;
   private String numeroContaTransiente;

   public DemAnalitico() {
   }

   /**
    * Parameter order puts the monthly debit and credit before the prior-balance values, unlike the
    * field order, so swapped arguments silently land in the wrong columns.
    */
   public DemAnalitico(String numeroContaContabil, String descricaoConta, BigDecimal valorDebitoMensal,
                       BigDecimal valorCreditoMensal, BigDecimal valorDebitoSaldoAnterior,
                       BigDecimal valorCreditoSaldoAnterior, Short analitica, String numeroContaTransiente) {
      setNumeroContaContabil(numeroContaContabil);
      setDescricaoConta(descricaoConta);
      setValorDebitoSaldoAnterior(valorDebitoSaldoAnterior);
      setValorCreditoSaldoAnterior(valorCreditoSaldoAnterior);
      setValorDebitoMensal(valorDebitoMensal);
      setValorCreditoMensal(valorCreditoMensal);
      setAnalitica(analitica);
      setNumeroContaTransiente(numeroContaTransiente);
   }

   public String getNumeroContaContabil() {
      return numeroContaContabil;
   }

   public String getDescricaoConta() {
      return descricaoConta;
   }

   public BigDecimal getValorDebitoSaldoAnterior() {
      return valorDebitoSaldoAnterior;
   }

   public BigDecimal getValorCreditoSaldoAnterior() {
      return valorCreditoSaldoAnterior;
   }

   public BigDecimal getValorDebitoMensal() {
      return valorDebitoMensal;
   }

   public BigDecimal getValorCreditoMensal() {
      return valorCreditoMensal;
   }

   public void setNumeroContaContabil(String numeroContaContabil) {
      // A null account number becomes "", so two rows built with null numbers compare equal, and
      // toString returns "" instead of null.
      this.numeroContaContabil = numeroContaContabil == null ? "" : numeroContaContabil;
   }

   public void setDescricaoConta(String descricaoConta) {
      this.descricaoConta = descricaoConta == null ? "" : descricaoConta;
   }

   public void setValorDebitoSaldoAnterior(BigDecimal valorDebitoSaldoAnterior) {
      this.valorDebitoSaldoAnterior = valorDebitoSaldoAnterior == null ? BigDecimal.ZERO : valorDebitoSaldoAnterior;
   }

   public void setValorCreditoSaldoAnterior(BigDecimal valorCreditoSaldoAnterior) {
      this.valorCreditoSaldoAnterior = valorCreditoSaldoAnterior == null ? BigDecimal.ZERO : valorCreditoSaldoAnterior;
   }

   public void setValorDebitoMensal(BigDecimal valorDebitoMensal) {
      this.valorDebitoMensal = valorDebitoMensal == null ? BigDecimal.ZERO : valorDebitoMensal;
   }

   public void setValorCreditoMensal(BigDecimal valorCreditoMensal) {
      this.valorCreditoMensal = valorCreditoMensal == null ? BigDecimal.ZERO : valorCreditoMensal;
   }

   public Short getAnalitica() {
      return analitica;
   }

   public void setAnalitica(Short analitica) {
      // A null flag becomes the Short value 0.
      this.analitica = analitica == null ? new Short("0") : analitica;
   }

   @Override
   public boolean equals(Object obj) {
      if (obj == null) {
         return false;
      }
      if (getClass() != obj.getClass()) {
         return false;
      }
      final DemAnalitico other = (DemAnalitico) obj;
      // Only the account number is compared, so rows with the same number but different amounts or
      // descriptions are equal and collapse to one entry in a set or map key.
      if ((this.numeroContaContabil == null) ? (other.numeroContaContabil != null) : !this.numeroContaContabil.equals(other.numeroContaContabil)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      int hash = 3;
      // Uses the same single field as equals, which keeps hashing consistent with it; for number
      // "1" the result is 97 * 3 + 49 = 340.
      hash = 97 * hash + (this.numeroContaContabil != null ? this.numeroContaContabil.hashCode() : 0);
      return hash;
   }

   @Override
   public String toString() {
      // Returns null for an instance built with the no-arg constructor whose number was never set.
      return getNumeroContaContabil();
   }

   public String getNumeroContaTransiente() {
      return numeroContaTransiente;
   }

   public void setNumeroContaTransiente(String numeroContaTransiente) {
      // Unlike the other setters, no default is applied here, so a null argument stays null.
      this.numeroContaTransiente = numeroContaTransiente;
   }
}
