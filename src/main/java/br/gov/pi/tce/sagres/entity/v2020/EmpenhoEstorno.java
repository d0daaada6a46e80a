/*
 * JPA entity for an estorno (anulação) of an Empenho, stored in TCE.EmpenhoEstorno under a
 * database-generated key. Each setter stores the new value and then passes the old and new values
 * to the changeSupport inherited from EntityTCE. Bean Validation annotations bound the reference
 * period and require every business field. The unique constraint allows the same estorno number
 * twice for one empenho only when the dt_Estorno timestamps differ: estorno 1 at two different
 * instants is accepted, while the same number at the same instant is rejected. equals and hashCode
 * rest only on the database id.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.Range;

/**
 * Estorno (anulação) de empenho.
 */
@Entity
@Table(name = "EmpenhoEstorno", schema = "TCE", uniqueConstraints
        = @UniqueConstraint(columnNames = {"id_Empenho", "nu_Estorno", "dt_Estorno"}))
public class EmpenhoEstorno extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    // Assigned by the database on insert (IDENTITY), so it is null on a new instance until its row
    // is inserted; there is no setter, and equals and hashCode depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_EmpenhoEstorno", nullable = false)
    private Integer idEmpenhoEstorno;

    // Validation accepts only years from 2000 to 2020 inclusive; 2021, for example, fails with the
    // message shown.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    // Validation accepts months 1 to 12 only.
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // Lazy and required. The join column id_Empenho refers to Empenho's id_Empenhos column and is
    // also part of the unique constraint, so accessing this field may load the Empenho on demand.
    @NotNull(message = "O empenho é de preenchimento obrigatório.")
    @JoinColumn(name = "id_Empenho", referencedColumnName = "id_Empenhos", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Empenho empenho;

    @NotNull(message = "O número do estorno é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_Estorno", nullable = false)
    private Integer numeroEstorno;

    @NotNull(message = "A data do estorno é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Estorno", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataEstorno;

    // The column holds up to 23 digits, 2 of them after the decimal point, which leaves room for
    // 21 integer digits.
    @NotNull(message = "O valor do estorno é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Estorno", nullable = false, precision = 23, scale = 2)
    @Somar
    private BigDecimal valorEstorno;

    // The validator and the column both cap the text at 255 characters, so an over-long
    // description is reported by validation before it reaches the database.
    @NotNull(message = "A descrição do estorno é de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição do estorno deve ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Estorno", nullable = false, length = 255)
    private String descricao;

    public EmpenhoEstorno() {
    }

    public Integer getIdEmpenhoEstorno() {
        return idEmpenhoEstorno;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short anoReferencia) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = anoReferencia;
        // The old value is captured before the assignment so that listeners receive both values.
        // Every setter in this class follows the same order.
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

    public Empenho getEmpenho() {
        return empenho;
    }

    public void setEmpenho(Empenho empenho) {
        Empenho oldValue = this.empenho;
        this.empenho = empenho;
        changeSupport.firePropertyChange("empenho", oldValue, empenho);
    }

    public Integer getNumeroEstorno() {
        return numeroEstorno;
    }

    public void setNumeroEstorno(Integer numeroEstorno) {
        Integer oldValue = this.numeroEstorno;
        this.numeroEstorno = numeroEstorno;
        changeSupport.firePropertyChange("numeroEstorno", oldValue, numeroEstorno);
    }

    public Date getDataEstorno() {
        return dataEstorno;
    }

    public void setDataEstorno(Date dataEstorno) {
        Date oldValue = this.dataEstorno;
        this.dataEstorno = dataEstorno;
        changeSupport.firePropertyChange("dataEstorno", oldValue, dataEstorno);
    }

    public BigDecimal getValorEstorno() {
        return valorEstorno;
    }

    public void setValorEstorno(BigDecimal valorEstorno) {
        BigDecimal oldValue = this.valorEstorno;
        this.valorEstorno = valorEstorno;
        changeSupport.firePropertyChange("valorEstorno", oldValue, valorEstorno);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        String oldValue = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldValue, descricao);
    }

    // The hash uses only the id and is 0 while the id is unset, which keeps it consistent with
    // equals. It changes once the id is assigned, which matters for an instance placed in a
    // hash-based collection before it is persisted.
    @Override
    public int hashCode() {
        return (getIdEmpenhoEstorno() != null ? getIdEmpenhoEstorno().hashCode() : 0);
    }

    // Iguais quando têm o mesmo id (instâncias novas, sem id, só são iguais a si mesmas)
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof EmpenhoEstorno)) {
            return false;
        }
        EmpenhoEstorno other = (EmpenhoEstorno) object;
        // The other id may be null, and Integer.equals(null) returns false, so a saved instance
        // never equals an unsaved one.
        return this.getIdEmpenhoEstorno() != null && this.getIdEmpenhoEstorno().equals(other.getIdEmpenhoEstorno());
    }

    @Override
    public String toString() {
        // Reading getNumeroEmpenho touches the lazy empenho association, so it can trigger a load.
        // When empenho is null, only the estorno number is printed.
        return "No. Estorno: " + getNumeroEstorno()
                + (getEmpenho() != null ? " No. Empenho: " + getEmpenho().getNumeroEmpenho() : "");
    }
}
