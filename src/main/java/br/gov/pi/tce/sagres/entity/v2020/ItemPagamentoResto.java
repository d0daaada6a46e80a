/*
 * Maps one row of TCE.PagamentoResto_Item: a payment amount tied to a required parent
 * PagamentoResto. Optional fields hold a cheque or automatic-debit number, a bank document type
 * and an account. Each setter stores the value and then fires a change event through the inherited
 * support. The amount is tagged with Somar from the import package. equals and hashCode depend
 * only on the generated id, so an unsaved item is equal only to itself.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.Range;

/**
 * Item de pagamento de resto a pagar (tabela PagamentoResto_Item).
 */
@Entity
@Table(name = "PagamentoResto_Item", schema = "TCE")
public class ItemPagamentoResto extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is assigned by the database identity column on insert. It stays null on a new item,
     * and no setter exists.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_ItemPagamentoResto", nullable = false)
    private Integer idItemPagamentoResto;

    /**
     * A required year between 2000 and 2020 inclusive is enforced when the bean is validated.
     */
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    /**
     * A required month between 1 and 12 inclusive; 0 and 13 fail validation.
     */
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    /**
     * Every item must point to its parent payment. The join column is non-null and the parent is
     * fetched lazily.
     */
    @NotNull(message = "O pagamento de resto é de preenchimento obrigatório.")
    @JoinColumn(name = "id_PagamentosRestos", referencedColumnName = "id_PagamentosRestos", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PagamentoResto pagamentoResto;

    /**
     * Precision 23 with scale 2 allows up to 21 integer digits and exactly two decimals, e.g.
     * 1234.50. The Somar tag marks this amount.
     */
    @NotNull(message = "O valor do pagamento é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Pagamento", nullable = false, precision = 23, scale = 2)
    @Somar
    private BigDecimal valorPagamento;

    /**
     * Both the validator and the column cap the cheque number at 20 characters, so a 21-character
     * value fails validation before any insert.
     */
    @Length(max = 20, message = "O número do cheque deve ter no máximo 20 caracteres.")
    @Column(name = "nu_Cheque", length = 20)
    private String numeroCheque;

    /**
     * The automatic-debit number has the same 20-character cap as the cheque number.
     */
    @Length(max = 20, message = "O número do documento de débito deve ter no máximo 20 caracteres.")
    @Column(name = "nu_DebitoAutomatico", length = 20)
    private String numeroDebitoAutomatico;

    /**
     * No optional=false is given and the column is nullable by default, so an item may have no
     * bank document type.
     */
    @JoinColumn(name = "id_TipoDocumentoBancario", referencedColumnName = "id_TipoDocumentoBancario")
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoBancario tipoDocumentoBancario;

    /**
     * The account is optional in the same way and is loaded lazily.
     */
    @JoinColumn(name = "id_CadastroContas", referencedColumnName = "id_CadastroContas")
    @ManyToOne(fetch = FetchType.LAZY)
    private CadastroConta cadastroConta;

    public ItemPagamentoResto() {
    }

    public Integer getIdItemPagamentoResto() {
        return idItemPagamentoResto;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short anoReferencia) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = anoReferencia;
        changeSupport.firePropertyChange("anoReferencia", oldValue, anoReferencia);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short mesReferencia) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = mesReferencia;
        changeSupport.firePropertyChange("mesReferencia", oldValue, mesReferencia);
    }

    public PagamentoResto getPagamentoResto() {
        return pagamentoResto;
    }

    public void setPagamentoResto(PagamentoResto pagamentoResto) {
        PagamentoResto oldValue = this.pagamentoResto;
        this.pagamentoResto = pagamentoResto;
        changeSupport.firePropertyChange("pagamentoResto", oldValue, pagamentoResto);
    }

    public BigDecimal getValorPagamento() {
        return valorPagamento;
    }

    public void setValorPagamento(BigDecimal valorPagamento) {
        BigDecimal oldValue = this.valorPagamento;
        this.valorPagamento = valorPagamento;
        changeSupport.firePropertyChange("valorPagamento", oldValue, valorPagamento);
    }

    public String getNumeroCheque() {
        return numeroCheque;
    }

    public void setNumeroCheque(String numeroCheque) {
        String oldValue = this.numeroCheque;
        this.numeroCheque = numeroCheque;
        changeSupport.firePropertyChange("numeroCheque", oldValue, numeroCheque);
    }

    public String getNumeroDebitoAutomatico() {
        return numeroDebitoAutomatico;
    }

    public void setNumeroDebitoAutomatico(String numeroDebitoAutomatico) {
        String oldValue = this.numeroDebitoAutomatico;
        this.numeroDebitoAutomatico = numeroDebitoAutomatico;
        changeSupport.firePropertyChange("numeroDebitoAutomatico", oldValue, numeroDebitoAutomatico);
    }

    public TipoDocumentoBancario getTipoDocumentoBancario() {
        return tipoDocumentoBancario;
    }

    public void setTipoDocumentoBancario(TipoDocumentoBancario tipoDocumentoBancario) {
        TipoDocumentoBancario oldValue = this.tipoDocumentoBancario;
        this.tipoDocumentoBancario = tipoDocumentoBancario;
        changeSupport.firePropertyChange("tipoDocumentoBancario", oldValue, tipoDocumentoBancario);
    }

    public CadastroConta getCadastroConta() {
        return cadastroConta;
    }

    public void setCadastroConta(CadastroConta cadastroConta) {
        CadastroConta oldValue = this.cadastroConta;
        this.cadastroConta = cadastroConta;
        changeSupport.firePropertyChange("cadastroConta", oldValue, cadastroConta);
    }

    @Override
    public int hashCode() {
        // The hash is the id's hash, or 0 for an unsaved item, so it changes once the database
        // assigns the id.
        return (getIdItemPagamentoResto() != null ? getIdItemPagamentoResto().hashCode() : 0);
    }

    // Iguais quando têm o mesmo id (instâncias novas, sem id, só são iguais a si mesmas)
    @Override
    public boolean equals(Object object) {
        // This identity check is required because the id test below returns false whenever this id
        // is null. Without it, an unsaved item would not equal itself.
        if (this == object) {
            return true;
        }
        if (!(object instanceof ItemPagamentoResto)) {
            return false;
        }
        ItemPagamentoResto other = (ItemPagamentoResto) object;
        // A null id on this side gives false. A set id compared with a null id on the other side
        // also gives false, through Integer.equals(null).
        return this.getIdItemPagamentoResto() != null && this.getIdItemPagamentoResto().equals(other.getIdItemPagamentoResto());
    }

    @Override
    public String toString() {
        // The cheque and debit parts appear only when they are set, and the parent's own text is
        // appended last. For example, amount 150.00 with cheque 123 and no debit gives "Valor:
        // 150.00 Cheque: 123" followed by the parent text. A null amount prints "Valor: null".
        return "Valor: " + getValorPagamento()
                + (getNumeroCheque() != null ? " Cheque: " + getNumeroCheque() : "")
                + (getNumeroDebitoAutomatico() != null ? " Débito: " + getNumeroDebitoAutomatico() : "")
                + (getPagamentoResto() != null ? " " + getPagamentoResto().toString() : "");
    }
}
