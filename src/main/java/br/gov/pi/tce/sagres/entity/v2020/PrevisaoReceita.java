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

import org.hibernate.validator.constraints.Range;

/**
 * Receita prevista (fixada no orçamento) por código de receita da UG.
 */
@Entity
@Table(name = "PrevisaoReceita", schema = "TCE")
public class PrevisaoReceita extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_PrevisaoReceita", nullable = false)
    private Integer idPrevisaoReceita;

    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    @NotNull(message = "A receita orçamentária da UG é de preenchimento obrigatório.")
    @JoinColumn(name = "id_RelReceitaOrcamentaria", referencedColumnName = "id_RelReceitaOrcamentaria", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private RelacionamentoReceitaOrcamentaria relacionamentoReceitaOrcamentaria;

    @NotNull(message = "O valor previsto é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Previsto", nullable = false, precision = 23, scale = 2)
    @Somar
    private BigDecimal valorPrevisto;

    public PrevisaoReceita() {
    }

    public PrevisaoReceita(Integer idPrevisaoReceita) {
        this.idPrevisaoReceita = idPrevisaoReceita;
    }

    public Integer getIdPrevisaoReceita() {
        return idPrevisaoReceita;
    }

    public void setIdPrevisaoReceita(Integer newValue) {
        Integer oldValue = this.idPrevisaoReceita;
        this.idPrevisaoReceita = newValue;
        changeSupport.firePropertyChange("idPrevisaoReceita", oldValue, newValue);
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short newValue) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = newValue;
        changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short newValue) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = newValue;
        changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
    }

    public RelacionamentoReceitaOrcamentaria getRelacionamentoReceitaOrcamentaria() {
        return relacionamentoReceitaOrcamentaria;
    }

    public void setRelacionamentoReceitaOrcamentaria(RelacionamentoReceitaOrcamentaria newValue) {
        RelacionamentoReceitaOrcamentaria oldValue = this.relacionamentoReceitaOrcamentaria;
        this.relacionamentoReceitaOrcamentaria = newValue;
        changeSupport.firePropertyChange("relacionamentoReceitaOrcamentaria", oldValue, newValue);
    }

    public BigDecimal getValorPrevisto() {
        return valorPrevisto;
    }

    public void setValorPrevisto(BigDecimal newValue) {
        BigDecimal oldValue = this.valorPrevisto;
        this.valorPrevisto = newValue;
        changeSupport.firePropertyChange("valorPrevisto", oldValue, newValue);
    }

    @Override
    public int hashCode() {
        return (getIdPrevisaoReceita() != null ? getIdPrevisaoReceita().hashCode() : System.identityHashCode(this));
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PrevisaoReceita)) {
            return false;
        }
        PrevisaoReceita other = (PrevisaoReceita) object;
        // Registros ainda não gravados só são iguais a si mesmos
        if (this.getIdPrevisaoReceita() == null || other.getIdPrevisaoReceita() == null) {
            return false;
        }
        return this.getIdPrevisaoReceita().equals(other.getIdPrevisaoReceita());
    }

    @Override
    public String toString() {
        return "Receita: " + (getRelacionamentoReceitaOrcamentaria() != null ? getRelacionamentoReceitaOrcamentaria().getNumeroReceitaOrcamentariaUG() : "") + " Valor previsto: " + getValorPrevisto() + " Mês/Ano: " + getMesReferencia() + "/" + getAnoReferencia();
    }

}
